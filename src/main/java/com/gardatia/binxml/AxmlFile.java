package com.gardatia.binxml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

public class AxmlFile {
	private final int HEADER_TYPE = 524291;
	private final int STRING_POOL_TYPE = 1835009;
	private final int RESOURCE_MAP_TYPE = 524672;
	private final int XML_TREE_TYPE = 1048832;
	private final String MANIFEST_NAME = "manifest";
	private final String APPLICATION_NAME = "application";
	private int fileSize;
	private StringPoolChunk stringPool;
	private ResourceMapChunk resourceMap;
	private XmlParser xmlTree;

	private void readStringPool(ChunkReader reader) throws IOException {
		StringPoolChunk stringPoolChunk = new StringPoolChunk();
		stringPoolChunk.read(reader);
		this.stringPool = stringPoolChunk;
	}

	private void readResourceMap(ChunkReader reader) throws IOException {
		ResourceMapChunk resMapChunk = new ResourceMapChunk();
		resMapChunk.read(reader);
		this.resourceMap = resMapChunk;
	}

	private void readXmlTree(ChunkReader reader) throws IOException {
		XmlParser xmlTree = new XmlParser();
		xmlTree.parse(reader);
		this.xmlTree = xmlTree;
	}

	public StringPoolChunk getStringPool() {
		return this.stringPool;
	}

	public ResourceMapChunk getResourceMap() {
		return this.resourceMap;
	}

	public XmlNode getManifestElement() {
		XmlNode manifestNode = null;
		List rootElement = this.xmlTree.getRoot().getChildNodes();
		Iterator iterator = rootElement.iterator();

		while (iterator.hasNext()) {
			XmlNode node = (XmlNode) iterator.next();
			String tagName = this.stringPool.getString(((XmlStartTag) node)
					.getTagNameIndex());
			if ("manifest".equals(tagName)) {
				manifestNode = node;
				break;
			}
		}

		return manifestNode;
	}

	public XmlNode getApplicationElement() {
		XmlNode manifest = this.getManifestElement();
		if (manifest != null) {
			Iterator iterator = manifest.getChildNodes().iterator();

			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				String tagName = this.stringPool.getString(((XmlStartTag) node)
						.getTagNameIndex());
				if ("application".equals(tagName)) {
					return node;
				}
			}
		}

		return null;
	}

	public void read(InputStream input) throws IOException {
		ChunkReader chunkReader = new ChunkReader(input, false);
		if (chunkReader.readInt() != 524291) {
			throw new RuntimeException("format invalid");
		} else {
			this.fileSize = chunkReader.readInt();
			int chunkType = chunkReader.readInt();
			if (chunkType == 1835009) {
				this.readStringPool(chunkReader);
			}

			chunkType = chunkReader.readInt();
			if (chunkType == 524672) {
				this.readResourceMap(chunkReader);
			}

			chunkType = chunkReader.readInt();
			if (chunkType == 1048832) {
				this.readXmlTree(chunkReader);
			}

		}
	}

	public void write(OutputStream output) throws IOException {
		EndianWriter endianWriter = new EndianWriter(output, false);
		this.stringPool.updateOffsets();
		this.resourceMap.updateSize();
		this.xmlTree.measure();
		this.fileSize = 8 + this.stringPool.getChunkSize()
				+ this.resourceMap.getSize() + this.xmlTree.getSize();
		endianWriter.writeInt(524291);
		endianWriter.writeInt(this.fileSize);
		this.stringPool.write(endianWriter);
		this.resourceMap.write(endianWriter);
		this.xmlTree.write(endianWriter);
		output.flush();
		output.close();
	}

	public void setResourceName(String name, int resId) {
		if (!this.resourceMap.containsResourceId(resId)) {
			int index = this.resourceMap.addResourceId(resId);
			this.stringPool.insertString(index, name);
			this.xmlTree.shiftResourceIds(index);
		}
	}
}
