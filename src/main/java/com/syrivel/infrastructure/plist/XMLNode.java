/*
 * Builds an in-memory tree of nodes, each holding attributes in two parallel fixed-size arrays, a
 * text content and child lists keyed by name. Unnamed children go under one default key, and the
 * tag-based lookups filter that list by the "xmltype" attribute. Nodes without children share one
 * empty map until the first addNode gives them their own. A node can be written to and restored
 * from an IPListSerializer. The arrays, the child map and the content must be read back in the
 * same order they were written.
 */
package com.syrivel.infrastructure.plist;

import com.syrivel.android.core.utils.StringUtils;
import com.syrivel.domain.floorplan.serializing.IPListSerializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.ArrayUtils;

public class XMLNode {

    /*
     * Shared empty map so that nodes without children do not allocate their own
     * map; a real map is created on the first child added.
     */
    private static Map<String, List<XMLNode>> EMPTY_NODES = new TreeMap<String, List<XMLNode>>();

    /**
     * Uses the class name as the default key, which keeps unnamed children apart from
     * caller-chosen names in the same map.
     */
    private static final String DEFAULT_KEY = XMLNode.class.toString();

    private static final String[] EMPTY_STRING_ARRAY = new String[0];

    /**
     * Shared instance, so anything added to it is seen by every user of EMPTY.
     */
    public static final XMLNode EMPTY = new XMLNode();

    public final static String NODE_TAG_ATTRIBUTE_KEY = "xmltype";

    /**
     * Index of the next free attribute slot, which equals the count of stored attributes while the
     * slots stay packed from the start.
     */
    private int index;

    public static int count = 0;
    private XMLNode parentNode;

    /*
     * Parallel arrays which store the attribute keys and values of the node.
     */
    private String[] attributeKeys;
    private String[] attributeValue;

    /**
     * Starts as the shared empty map. Reads use it directly, and writes go through getNodes, which
     * swaps in a private TreeMap first.
     */
    private Map<String, List<XMLNode>> nodes = EMPTY_NODES;

    private String rawContent = "";

    public XMLNode() {
        // Each node has room for 15 attributes. putAttribute writes at index without growing the
        // arrays.
        attributeKeys = new String[15];
        attributeValue = new String[15];
    }

    /**
     * Passing a non-null parent registers this node as that parent's unnamed child. Passing null
     * leaves it detached.
     */
    public XMLNode(XMLNode parentNode) {
        this();
        this.parentNode = parentNode;
        if (parentNode != null) {
            parentNode.addNode(this);
        }
    }

    private XMLNode putAttribute(String key, String value) {
        attributeKeys[index] = key;
        attributeValue[index] = value;
        index++;
        return this;
    }

    /**
     * Scans every slot, including empty ones, and matches keys ignoring case. A null slot never
     * matches because equalsIgnoreCase(null) is false.
     */
    private String getAttributeOrNull(String key) {
        for (int i = 0; i < attributeKeys.length; i++) {
            String attributeKey = attributeKeys[i];
            if (key.equalsIgnoreCase(attributeKey)) {
                return attributeValue[i];
            }
        }
        return null;
    }

    /**
     * Adding to an existing non-empty key appends with a comma instead of adding a second slot.
     * For example, adding "1" and then "2" under "ids" stores "1,2", which getAttributeAsArray
     * splits back apart.
     */
    public XMLNode addAttribute(String key, String value) {
        String valueToStore = value;
        String storedValue = getAttribute(key);
        if (StringUtils.isNotNullAndNotEmpty(storedValue)) {
            valueToStore = storedValue + "," + value;
            replaceAttribute(key, valueToStore);
        } else {
            putAttribute(key, valueToStore);
        }
        return this;
    }

    /**
     * Matches the key exactly and changes only the first such slot. Nothing happens if the key is
     * absent.
     */
    public XMLNode replaceAttribute(String key, String value) {
        for (int i = 0; i < attributeKeys.length; i++) {
            String attributeKey = attributeKeys[i];
            if (key.equals(attributeKey)) {
                attributeValue[i] = value;
                break;
            }
        }
        return this;
    }

    public XMLNode addAttribute(String key, boolean value) {
        this.addAttribute(key, Boolean.toString(value));
        return this;
    }

    public XMLNode addAttribute(String key, Integer value) {
        this.addAttribute(key, Integer.toString(value));
        return this;
    }

    /**
     * Despite the name, stores the node as a child under the given key rather than as an
     * attribute.
     */
    public XMLNode addAttribute(String key, XMLNode node) {
        this.addNode(key, node);
        return this;
    }

    /**
     * Both arrays grow by the other node's array length, empty slots included. Lookups scan the
     * full length, so the appended keys can be found by getAttribute.
     */
    public void addAllAttributesFrom(XMLNode xmlNode) {
        attributeKeys = concat(attributeKeys, xmlNode.attributeKeys);
        attributeValue = concat(attributeValue, xmlNode.attributeValue);
    }

    private static String[] concat(String[] A, String[] B) {
        String[] C = new String[A.length + B.length];
        System.arraycopy(A, 0, C, 0, A.length);
        System.arraycopy(B, 0, C, A.length, B.length);

        return C;
    }

    /**
     * Each exact match is removed by shifting the later slots one place left, clearing the last
     * slot and decrementing index.
     */
    public void deleteAttribute(String key) {
        for (int i = 0; i < attributeKeys.length; i++) {
            String attributeKey = attributeKeys[i];
            if (key.equals(attributeKey)) {
                for (int j = i; j < attributeKeys.length - 1; j++) {
                    attributeValue[j] = attributeValue[j + 1];
                    attributeKeys[j] = attributeKeys[j + 1];
                }

                attributeValue[attributeKeys.length - 1] = null;
                attributeKeys[attributeKeys.length - 1] = null;
                index--;
            }
        }
    }

    public String getNodeName() {
        return getAttribute(NODE_TAG_ATTRIBUTE_KEY);
    }

    public String getAttribute(String attributeKey) {
        String value = getAttributeOrNull(attributeKey);
        if (value == null) {
            value = "";
        }
        return value;
    }

    /**
     * Returns -1 when the attribute is absent. A value that is not numeric throws
     * NumberFormatException.
     */
    public int getAttributeAsInt(String attributeKey) {
        String value = getAttributeOrNull(attributeKey);
        return value == null ? -1 : Integer.valueOf(value);
    }

    public boolean getAttributeAsBoolean(String attributeKey) {
        String value = getAttributeOrNull(attributeKey);
        // Accepts "1" or any casing of "true". An absent value gives false, because
        // Boolean.valueOf(null) is false.
        return "1".equals(value) || Boolean.valueOf(value);
    }

    public double getAttributeAsDouble(String attributeKey) {
        String value = getAttributeOrNull(attributeKey);
        return value == null ? 0 : Double.valueOf(value);
    }

    public String[] getAttributeAsArray(String attributeKey) {
        String value = getAttribute(attributeKey);
        // Strips all whitespace before splitting, so "1, 2 ,3" gives ["1","2","3"]. An absent or
        // empty value gives an empty array.
        return StringUtils.isNullOrEmpty(value) ? EMPTY_STRING_ARRAY : value.replaceAll("\\s", "").split(",");
    }

    public int[] getAttributeAsIntArray(String attributeKey) {
        String[] values = getAttributeAsArray(attributeKey);
        int[] intValues = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            intValues[i] = Integer.valueOf(values[i]);
        }

        return intValues;
    }

    public XMLNode addNode(XMLNode child) {
        return addNode(DEFAULT_KEY, child);
    }

    /**
     * Re-parents the child to this node but does not remove it from any list it is already in.
     */
    public XMLNode addNode(String key, XMLNode child) {
        List<XMLNode> nodes = getNodes().get(key);
        if (nodes == null) {
            nodes = new ArrayList<XMLNode>();
            getNodes().put(key, nodes);
        }
        child.parentNode = this;
        nodes.add(child);
        return this;
    }

    public XMLNode getParent() {
        return parentNode;
    }

    public XMLNode setContent(String content) {
        rawContent = content;
        return this;
    }

    public String getContent() {
        return rawContent;
    }

    public List<XMLNode> getChildNodes() {
        List<XMLNode> childNodes = nodes.get(DEFAULT_KEY);
        if (childNodes == null) {
            childNodes = Collections.emptyList();
        }
        return childNodes;
    }

    /**
     * Compares the "xmltype" attribute ignoring case, and only among the unnamed children.
     * Children stored under named keys are never returned.
     */
    public List<XMLNode> getChildNodesByTag(String tag) {
        List<XMLNode> childNodes = new ArrayList<XMLNode>();
        if (nodes.get(DEFAULT_KEY) != null) {
            childNodes = nodes.get(DEFAULT_KEY);
        }
        if (childNodes == null) {
            childNodes = new ArrayList<XMLNode>();
        }
        List<XMLNode> output = new ArrayList<XMLNode>();
        for (XMLNode childNode : childNodes) {
            if (tag.equalsIgnoreCase(childNode.getAttribute(NODE_TAG_ATTRIBUTE_KEY))) {
                output.add(childNode);
            }
        }

        return output;
    }

    public XMLNode getUniqueChildNodesByTag(String tag) {
        List<XMLNode> childNodes = getChildNodesByTag(tag);

        // Never returns null. When no child matches, a new empty node is returned that is not
        // attached to this tree.
        return childNodes.size() == 0 ? new XMLNode() : childNodes.get(0);
    }

    /**
     * Returns null when nothing was stored under that name.
     */
    public List<XMLNode> getChildNodes(String childNodeName) {
        return nodes.get(childNodeName);
    }

    public XMLNode getSingleChildNode(String childNodeName) {
        // Assumes the name exists and holds at least one node. Otherwise the call throws.
        return nodes.get(childNodeName).get(0);
    }

    public void removeChildren(String attribute) {
        nodes.remove(attribute);
    }

    /**
     * Expects at least one unnamed child to exist. The default key is removed once its list
     * empties, so getChildNodes then returns the immutable empty list.
     */
    public void removeChild(XMLNode currentNode) {
        List<XMLNode> xmlNodes = nodes.get(DEFAULT_KEY);
        xmlNodes.remove(currentNode);

        if (xmlNodes.isEmpty()) {
            nodes.remove(DEFAULT_KEY);
        }
    }

    private Map<String, List<XMLNode>> getNodes() {
        if (nodes == EMPTY_NODES) {
            nodes = new TreeMap<String, List<XMLNode>>();
        }

        return nodes;
    }

    /**
     * Detaches the node from its parent only on this side. The parent's child list still holds it.
     */
    public void clear() {
        nodes.clear();

        Arrays.fill(attributeKeys, null);
        Arrays.fill(attributeValue, null);

        index = 0;
        parentNode = null;
        rawContent = "";
    }

    public void parcelize(IPListSerializer parcelizer, int flags) {
        parcelizer.writePListArrays(attributeKeys, attributeValue);
        parcelizer.writePListNodes(nodes, flags);
        parcelizer.writeContent(rawContent);
    }

    public void unparcelize(IPListSerializer parcelizer) {
        parcelizer.readPListAttributeKeys(attributeKeys, attributeValue);
        // Rebuilds index by counting the leading non-null keys. For example, keys [a, b, null,
        // ...] give index 2, so the next putAttribute writes slot 2.
        index = 0;
        while (index < attributeKeys.length && attributeKeys[index] != null) {
            index++;
        }
        nodes = parcelizer.readPListNodes();
        setContent(parcelizer.readContent());
    }

    public XMLNode findFirstChild(String type) {
        XMLNode result = findFirstChildOrNull(type);
        return result != null ? result : new XMLNode();
    }

    // Depth-first search; returns null when no descendant has the given type.
    private XMLNode findFirstChildOrNull(String type) {
        XMLNode result;
        List<XMLNode> childNodes = getChildNodes();
        for (XMLNode child : childNodes) {
            String childType = child.getAttribute("type");
            if (childType.equals(type)) {
                return child;
            }
            result = child.findFirstChildOrNull(type);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "XMLNODE [" + Arrays.toString(attributeValue) + "; " + Arrays.toString(attributeKeys) + "; " + "nodes : " + nodes + " ; content : " + rawContent + "]";
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass()) {
            XMLNode xmlNode = (XMLNode) o;

            // Compares whole arrays, empty slots and order included. Equal attributes stored in a
            // different order make the nodes unequal.
            if (!Arrays.equals(attributeKeys, xmlNode.attributeKeys)) {
                result = false;
            } else if (!Arrays.equals(attributeValue, xmlNode.attributeValue)) {
                result = false;
            } else if (nodes != null ? !nodes.equals(xmlNode.nodes) : xmlNode.nodes != null) {
                result = false;
            } else if (rawContent != null ? !rawContent.equals(xmlNode.rawContent) : xmlNode.rawContent != null) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal nodes get equal hashes.
        int result = nodes != null ? nodes.hashCode() : 0;
        result = 31 * result + (attributeKeys != null ? Arrays.hashCode(attributeKeys) : 0);
        result = 31 * result + (attributeValue != null ? Arrays.hashCode(attributeValue) : 0);
        result = 31 * result + (rawContent != null ? rawContent.hashCode() : 0);
        return result;
    }

    public boolean hasAttribute(String attribute) {
        // Matches the key exactly, unlike getAttribute, which ignores case.
        return ArrayUtils.contains(attributeKeys, attribute);
    }
}
