package com.gardatia.binxml;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class XmlElement extends XmlNode {
	private final int TYPE_START = 1048832;
	private final int TYPE_END = 1048833;
	private List children = new ArrayList();
	private XmlElement pendingChild;
	private int namespaceRef;
	private int nameRef;

	public List getChildren() {
		return this.children;
	}

	public void expectStartTag(int typeTag) throws IOException {
		this.expectTag(1048832, typeTag);
	}

	public void readStartFields(ChunkReader reader) throws IOException {
		super.readStartFields(reader);
		reader.readInt();
		this.namespaceRef = reader.readInt();
		this.nameRef = reader.readInt();
	}

	public void writeStartFields(EndianWriter writer) throws IOException {
		writer.writeInt(1048832);
		super.writeStartFields(writer);
		writer.writeInt(-1);
		writer.writeInt(this.namespaceRef);
		writer.writeInt(this.nameRef);

		for (int i = 0; i < this.children.size(); ++i) {
			((XmlElement) this.children.get(i)).writeStartFields(writer);
		}

	}

	public void layout() {
	}

	public void expectEndTag(int typeTag) throws IOException {
		this.expectTag(1048833, typeTag);
	}

	public void readEndFields(ChunkReader reader) throws IOException {
		super.readEndFields(reader);
		reader.readInt();
		int endNamespaceRef = reader.readInt();
		int endNameRef = reader.readInt();
		if (endNamespaceRef != this.namespaceRef || endNameRef != this.nameRef) {
			throw new IOException("Invalid end element");
		}
	}

	public void writeEndFields(EndianWriter writer) throws IOException {
		for (int i = this.children.size(); i > 0; --i) {
			((XmlElement) this.children.get(i - 1)).writeEndFields(writer);
		}

		writer.writeInt(1048833);
		super.writeEndFields(writer);
		writer.writeInt(-1);
		writer.writeInt(this.namespaceRef);
		writer.writeInt(this.nameRef);
	}

	public void shiftIndices(int from) {
		if (this.namespaceRef >= from) {
			++this.namespaceRef;
		}

		if (this.nameRef >= from) {
			++this.nameRef;
		}

		Iterator iterator = this.children.iterator();

		while (iterator.hasNext()) {
			XmlElement element = (XmlElement) iterator.next();
			element.shiftIndices(from);
		}

		List nodes = this.getChildNodes();
		if (nodes != null) {
			iterator = nodes.iterator();

			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				node.shiftIndices(from);
			}
		}

	}

	public void beginChild(ChunkReader reader) throws IOException {
		this.pendingChild = new XmlElement();
		this.pendingChild.readStartFields(reader);
	}

	public void endChild(ChunkReader reader) throws IOException {
		if (this.pendingChild != null) {
			this.pendingChild.readEndFields(reader);
			this.children.add(0, this.pendingChild);
			this.pendingChild = null;
		}
	}
}
