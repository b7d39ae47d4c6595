package com.gardatia.binxml;

import com.gardatia.util.Pair2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class XmlNode {
	public Pair2 namespaceIndex = new Pair2();
	public Pair2 nameIndex = new Pair2();
	private List childNodes;

	public XmlNode() {
		this.nameIndex.first = Integer.valueOf(0);
		this.nameIndex.second = Integer.valueOf(0);
	}

	public List getChildren() {
		return null;
	}

	public void expectTag(int expected, int read) throws IOException {
		if (read != expected) {
			throw new IOException("Can\'t read current node");
		}
	}

	public void addChild(XmlNode child) {
		if (this.childNodes == null) {
			this.childNodes = new ArrayList();
		}

		if (child != null) {
			this.childNodes.add(child);
		}

	}

	public void readStartFields(ChunkReader reader) throws IOException {
		this.namespaceIndex.first = Integer.valueOf(reader.readInt());
		this.nameIndex.first = Integer.valueOf(reader.readInt());
	}

	public void writeStartFields(EndianWriter writer) throws IOException {
		writer.writeInt(((Integer) this.namespaceIndex.first).intValue());
		writer.writeInt(((Integer) this.nameIndex.first).intValue());
	}

	public abstract void layout();

	public void readEndFields(ChunkReader reader) throws IOException {
		this.namespaceIndex.second = Integer.valueOf(reader.readInt());
		this.nameIndex.second = Integer.valueOf(reader.readInt());
	}

	public void writeEndFields(EndianWriter writer) throws IOException {
		writer.writeInt(((Integer) this.namespaceIndex.second).intValue());
		writer.writeInt(((Integer) this.nameIndex.second).intValue());
	}

	public abstract void shiftIndices(int from);

	public boolean hasChildNodes() {
		return this.childNodes != null && !this.childNodes.isEmpty();
	}

	public List getChildNodes() {
		return this.childNodes;
	}

	public Pair2 getNamespaceIndex() {
		return this.namespaceIndex;
	}
}
