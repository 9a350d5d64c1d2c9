package node;

/**
 * What a node's accept takes: a visitor of the node tree. The visit overloads are in
 * features.NodeVisitor, which every visitor implements.
 */
public interface ArticleSyncCollector {
}
