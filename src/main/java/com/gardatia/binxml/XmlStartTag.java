package com.gardatia.binxml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An element: a start chunk 0x100102 with its attributes and an end chunk 0x100103. children holds
 * the namespaces (XmlElement) declared on it, written just before its start and after its end.
 */
public class XmlStartTag extends XmlNode {
	private List children = new ArrayList();
	private List attributes = new ArrayList();
	private int namespaceRef = -1;
	private int nameRef;
	// 1-based positions of the id, class and style attributes, 0 for none
	private int idIndex;
	private int classIndex;
	private int styleIndex;

	public XmlStartTag() {
	}

	public XmlStartTag(int namespaceRef, int nameRef) {
		this.namespaceRef = namespaceRef;
		this.nameRef = nameRef;
	}

	public List getChildren() {
		return this.children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public int getTagNameIndex() {
		return this.nameRef;
	}

	public void expectStartTag(int typeTag) throws IOException {
		this.expectTag(1048834, typeTag);
	}

	public void expectEndTag(int typeTag) throws IOException {
		this.expectTag(1048835, typeTag);
	}

	public void readStartFields(ChunkReader reader) throws IOException {
		super.readStartFields(reader);
		reader.readInt();
		this.namespaceRef = reader.readInt();
		this.nameRef = reader.readInt();
		int attrStart = reader.readUnsignedShort();
		int attrSize = reader.readUnsignedShort();
		int count = reader.readUnsignedShort();
		this.idIndex = reader.readUnsignedShort();
		this.classIndex = reader.readUnsignedShort();
		this.styleIndex = reader.readUnsignedShort();
		// attributes start attrStart bytes after the 16-byte header and take attrSize bytes each
		reader.skipBytes(attrStart - 20);
		for (int i = 0; i < count; ++i) {
			this.attributes.add(new ResAttribute(reader.readIntArray(5)));
			reader.skipBytes(attrSize - 20);
		}
	}

	public void writeStartFields(EndianWriter writer) throws IOException {
		for (int i = this.children.size(); i > 0; --i) {
			((XmlElement) this.children.get(i - 1)).writeStartFields(writer);
		}

		writer.writeInt(1048834);
		super.writeStartFields(writer);
		writer.writeInt(-1);
		writer.writeInt(this.namespaceRef);
		writer.writeInt(this.nameRef);
		writer.writeInt(0x140014);
		writer.writeInt(this.attributes.size() | this.idIndex << 16);
		writer.writeInt(this.classIndex | this.styleIndex << 16);
		Iterator iterator = this.attributes.iterator();

		while (iterator.hasNext()) {
			ResAttribute attr = (ResAttribute) iterator.next();
			writer.writeInt(attr.namespace);
			writer.writeInt(attr.name);
			writer.writeInt(attr.rawValue);
			writer.writeInt(attr.typeHeader);
			writer.writeInt(attr.data);
		}
	}

	/** Sets the start and end chunk sizes as writeStartFields and writeEndFields emit them. */
	public void layout() {
		this.namespaceIndex.first = Integer.valueOf(36 + 20 * this.attributes.size());
		this.namespaceIndex.second = Integer.valueOf(24);
	}

	public void writeEndFields(EndianWriter writer) throws IOException {
		writer.writeInt(1048835);
		super.writeEndFields(writer);
		writer.writeInt(-1);
		writer.writeInt(this.namespaceRef);
		writer.writeInt(this.nameRef);

		for (int i = 0; i < this.children.size(); ++i) {
			((XmlElement) this.children.get(i)).writeEndFields(writer);
		}
	}

	public void shiftIndices(int from) {
		if (this.namespaceRef >= from) {
			++this.namespaceRef;
		}

		if (this.nameRef >= from) {
			++this.nameRef;
		}

		Iterator iterator = this.attributes.iterator();

		while (iterator.hasNext()) {
			ResAttribute attr = (ResAttribute) iterator.next();
			if (attr.namespace >= from) {
				++attr.namespace;
			}
			if (attr.name >= from) {
				++attr.name;
			}
			if (attr.rawValue >= from) {
				++attr.rawValue;
			}
			// type 3 is a string value, its data is a string index too
			if ((attr.typeHeader >>> 24) == 3 && attr.data >= from) {
				++attr.data;
			}
		}

		iterator = this.children.iterator();

		while (iterator.hasNext()) {
			((XmlNode) iterator.next()).shiftIndices(from);
		}

		List nodes = this.getChildNodes();
		if (nodes != null) {
			iterator = nodes.iterator();

			while (iterator.hasNext()) {
				((XmlNode) iterator.next()).shiftIndices(from);
			}
		}
	}

	public ResAttribute[] getAttributes() {
		return (ResAttribute[]) this.attributes.toArray(new ResAttribute[0]);
	}

	public void addAttribute(ResAttribute attr) {
		this.attributes.add(attr);
	}

	public void insertAttribute(int index, ResAttribute attr) {
		this.attributes.add(index, attr);
		this.moveSlots(index, 1);
	}

	/** Removes the attributes whose name is the string index nameIndex. */
	public void removeAttribute(int nameIndex) {
		for (int i = this.attributes.size() - 1; i >= 0; --i) {
			if (((ResAttribute) this.attributes.get(i)).name == nameIndex) {
				this.attributes.remove(i);
				this.moveSlots(i, -1);
			}
		}
	}

	private void moveSlots(int index, int delta) {
		this.idIndex = moveSlot(this.idIndex, index, delta);
		this.classIndex = moveSlot(this.classIndex, index, delta);
		this.styleIndex = moveSlot(this.styleIndex, index, delta);
	}

	private static int moveSlot(int slot, int index, int delta) {
		if (delta < 0 && slot == index + 1) {
			return 0;
		}
		return slot > index ? slot + delta : slot;
	}

	/** Returns the string index of the value of the attribute named nameIndex, or -1. */
	public int getAttributeValue(int nameIndex) {
		Iterator iterator = this.attributes.iterator();

		while (iterator.hasNext()) {
			ResAttribute attr = (ResAttribute) iterator.next();
			if (attr.name == nameIndex) {
				return attr.rawValue;
			}
		}
		return -1;
	}

	/** Finds the attribute whose name maps to resId in resourceIds, the resource map's ids. */
	public ResAttribute findAttribute(int resId, int[] resourceIds) {
		Iterator iterator = this.attributes.iterator();

		while (iterator.hasNext()) {
			ResAttribute attr = (ResAttribute) iterator.next();
			if (attr.name >= 0 && attr.name < resourceIds.length && resourceIds[attr.name] == resId) {
				return attr;
			}
		}
		return null;
	}
}
