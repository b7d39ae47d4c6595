package com.gardatia.binxml;

import com.gardatia.util.Pair2;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class XmlParser {
    private final int TYPE_START_TAG = 1048832;
    private final int TYPE_END_TAG = 1048833;
    private final int TYPE_START_NAMESPACE = 1048834;
    private final int TYPE_END_NAMESPACE = 1048835;
    private final int TYPE_TEXT = 1048836;
    private XmlElement root = new XmlElement();
    private Stack nodeStack = new Stack();
    private int offset;

    private void measureNode(XmlNode node) {
        node.layout();
        Pair2 nsOffset = node.getNamespaceIndex();
        this.offset += (Integer) nsOffset.first;
        this.offset += (Integer) nsOffset.second;
        List children = node.getChildren();
        if (children != null) {
            Iterator childIterator = children.iterator();

            while (childIterator.hasNext()) {
                XmlElement element = (XmlElement) childIterator.next();
                nsOffset = element.getNamespaceIndex();
                this.offset += (Integer) nsOffset.first;
                this.offset += (Integer) nsOffset.second;
            }
        }

        if (node.hasChildNodes()) {
            List nodes = node.getChildNodes();
            Iterator nodeIterator = nodes.iterator();

            while (nodeIterator.hasNext()) {
                XmlNode child = (XmlNode) nodeIterator.next();
                this.measureNode(child);
            }
        }

    }

    private void writeNode(XmlNode node, EndianWriter writer)
            throws IOException {
        node.writeStartFields(writer);
        if (node.hasChildNodes()) {
            List nodes = node.getChildNodes();
            Iterator nodeIterator = nodes.iterator();

            while (nodeIterator.hasNext()) {
                XmlNode child = (XmlNode) nodeIterator.next();
                this.writeNode(child, writer);
            }
        }

        node.writeEndFields(writer);
    }

    public void measure() {
        this.offset = 0;
        this.measureNode(this.root);
    }

    public void shiftResourceIds(int from) {
        this.root.shiftIndices(from);
    }

    public void write(EndianWriter writer) throws IOException {
        this.writeNode(this.root, writer);
    }

    public void parse(ChunkReader parser) throws IOException {
        this.root.expectStartTag(1048832);
        this.nodeStack.push(this.root);
        this.root.readStartFields(parser);
        Stack stack = new Stack();
        int depth = 0;
        List chidren = null;
        int startType = parser.readInt();

        while (true) {
            switch (startType) {
                case TYPE_START_TAG: {
                    ++depth;
                    XmlNode current = (XmlNode) this.nodeStack.peek();
                    if (current == this.root) {
                        this.root.beginChild(parser);
                    } else {
                        if (chidren == null) {
                            chidren = new ArrayList();
                        }

                        XmlElement element = new XmlElement();
                        element.readStartFields(parser);
                        chidren.add(0, element);
                        stack.push(element);
                    }
                    break;
                }
                case TYPE_END_TAG: {
                    if (depth == 0) {
                        Object stackTop = this.nodeStack.pop();
                        if (!this.root.equals(stackTop)) {
                            throw new IOException("doc has invalid end");
                        }

                        this.root.expectEndTag(startType);
                        this.root.readEndFields(parser);
                        return;
                    }

                    --depth;
                    if (stack.size() > 0) {
                        XmlElement element = (XmlElement) stack.pop();
                        element.readEndFields(parser);
                    } else {
                        XmlNode current = (XmlNode) this.nodeStack.peek();
                        if (current == this.root) {
                            this.root.endChild(parser);
                        }
                    }
                    break;
                }
                case TYPE_START_NAMESPACE: {
                    XmlStartTag startTag = new XmlStartTag();
                    if (chidren != null) {
                        startTag.setChildren(chidren);
                        chidren = null;
                    }

                    startTag.expectStartTag(1048834);
                    XmlNode current = (XmlNode) this.nodeStack.peek();
                    current.addChild(startTag);
                    this.nodeStack.push(startTag);
                    startTag.readStartFields(parser);
                    break;
                }
                case TYPE_END_NAMESPACE: {
                    XmlStartTag startTag = (XmlStartTag) this.nodeStack.pop();
                    startTag.expectEndTag(startType);
                    startTag.readEndFields(parser);
                    break;
                }
            }

            startType = parser.readInt();
        }
    }

    public int getSize() {
        return this.offset;
    }

    public XmlElement getRoot() {
        return this.root;
    }
}
