/*
 * Carries an XMLNode tree through an Android Parcel. writeToParcel sets dest, passes this wrapper
 * to node.parcelize as its IPListSerializer, then clears dest; the Parcel constructor does the
 * same with in and node.unparcelize. The write methods use dest and the read methods use in, so
 * they work only during those calls. Child nodes go out as typed lists of fresh wrappers and come
 * back through PlistNodeCreator, so each nested node gets its own dest or in field. Each write
 * method's layout must mirror its read counterpart.
 */
package com.syrivel.infrastructure.android.floorplan.old.serializing;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrivel.domain.floorplan.serializing.IPListSerializer;
import com.syrivel.infrastructure.plist.XMLNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParcelablePListNode implements Parcelable, IPListSerializer {

	/**
	 * Android looks up a public static CREATOR field to rebuild instances of a Parcelable class
	 * from a Parcel.
	 */
	public static final ParcelablePlistNodeCreator CREATOR = new ParcelablePlistNodeCreator();
	private final XMLNode node;
	private Parcel dest;
	private Parcel in;

	public ParcelablePListNode(XMLNode node) {
		this.node = node;
	}

	public ParcelablePListNode(Parcel in) {
		this.in = in;
		node = new XMLNode();
		node.unparcelize(this);
		this.in = null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		this.dest = dest;
		node.parcelize(this, flags);
		this.dest = null;
	}

	public static XMLNode unparcelize(Parcel in) {
		ParcelablePlistNodeCreator creator = new ParcelablePlistNodeCreator();
		return creator.createFromParcel(in).getNode();
	}

	@Override
	public void writePListNodes(Map<String, List<XMLNode>> nodes, int flags) {
		dest.writeInt(nodes.size());
		for (Map.Entry<String, List<XMLNode>> entry : nodes.entrySet()) {
			List<XMLNode> pListNodes = entry.getValue();
			ArrayList<ParcelablePListNode> parcelablePListNodes = new ArrayList<ParcelablePListNode>();
			for (XMLNode pListNode : pListNodes) {
				parcelablePListNodes.add(new ParcelablePListNode(pListNode));
			}
			dest.writeTypedList(parcelablePListNodes);
			dest.writeString(entry.getKey());
		}
	}

	@Override
	public void writePListAttributes(Map<String, String> attributes) {
		// Example: {a=1, b=2} is written as 2, "a", "1", "b", "2", the form readPListAttributes
		// reads back.
		dest.writeInt(attributes.size());
		for (Map.Entry<String, String> entry : attributes.entrySet()) {
			dest.writeString(entry.getKey());
			dest.writeString(entry.getValue());
		}
	}

	@Override
	public void writeContent(String content) {
		dest.writeString(content);
	}

	@Override
	public HashMap<String, String> readPListAttributes() {
		HashMap<String, String> attributes = new HashMap<String, String>();
		int attributesSize = in.readInt();
		for (int i = 0; i < attributesSize; i++) {
			attributes.put(in.readString(), in.readString());
		}
		return attributes;
	}

	@Override
	public HashMap<String, List<XMLNode>> readPListNodes() {
		HashMap<String, List<XMLNode>> childNodes = new HashMap<String, List<XMLNode>>();
		int childNodesSize = in.readInt();
		PlistNodeCreator plistNodeCreator = new PlistNodeCreator();
		for (int i = 0; i < childNodesSize; i++) {
			List<XMLNode> plistNodes = new ArrayList<XMLNode>();
			in.readTypedList(plistNodes, plistNodeCreator);
			childNodes.put(in.readString(), plistNodes);
		}
		return childNodes;
	}

	@Override
	public String readContent() {
		return in.readString();
	}

	public XMLNode getNode() {
		return node;
	}

	@Override
	public void writePListArrays(String[] attributeKeys, String[] attributeValue) {
		// Assumes attributeValue has at least as many entries as attributeKeys, since the count
		// written is the keys length.
		dest.writeInt(attributeKeys.length);
		for (int i = 0; i < attributeKeys.length; i++) {
			dest.writeString(attributeKeys[i]);
			dest.writeString(attributeValue[i]);
		}
	}

	@Override
	public void readPListAttributeKeys(String[] attributeKeys, String[] attributeValue) {
		// Fills the caller's arrays in place, so both must hold at least the count read from the
		// parcel.
		int attributesSize = in.readInt();
		for (int i = 0; i < attributesSize; i++) {
			attributeKeys[i] = in.readString();
			attributeValue[i] = in.readString();
		}
	}

	/**
	 * Yields bare XMLNode values and is used by readPListNodes for child lists;
	 * ParcelablePlistNodeCreator below yields the wrapper itself.
	 */
	public static class PlistNodeCreator implements Parcelable.Creator<XMLNode> {

		@Override
		public XMLNode createFromParcel(Parcel source) {
			ParcelablePListNode parcelablePListNode = new ParcelablePListNode(source);
			return parcelablePListNode.getNode();
		}

		@Override
		public XMLNode[] newArray(int size) {
			return new XMLNode[size];
		}
	}

	public static class ParcelablePlistNodeCreator implements Parcelable.Creator<ParcelablePListNode> {

		@Override
		public ParcelablePListNode createFromParcel(Parcel source) {
			return new ParcelablePListNode(source);
		}

		@Override
		public ParcelablePListNode[] newArray(int size) {
			return new ParcelablePListNode[size];
		}
	}
}
