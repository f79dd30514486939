/*
 * Serializer contract for plist nodes: the write methods emit attribute arrays, child-node maps
 * grouped by name, attribute maps and content, and the read methods give them back. Readers must
 * call the read methods in the order the writes were made.
 */
package com.syrivel.domain.floorplan.serializing;

import com.syrivel.infrastructure.plist.XMLNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes and reads back the parts of a plist node (attributes, child nodes, content), in the same
 * order.
 */
public interface IPListSerializer {

    void writePListArrays(String[] attributeKeys, String[] attributeValue);

    /**
     * The flags value is passed to the implementation unchanged.
     */
    void writePListNodes(Map<String, List<XMLNode>> nodes, int flags);

    void writePListAttributes(Map<String, String> attributes);

    void writeContent(String content);

    void readPListAttributeKeys(String[] attributeKeys, String[] attributeValue);

    HashMap<String, List<XMLNode>> readPListNodes();

    HashMap<String, String> readPListAttributes();

    String readContent();
}
