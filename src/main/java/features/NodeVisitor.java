/*
 * Declares one visit overload for each of twenty markdown node types, so an implementation gives
 * each type its own handling and the overload chosen follows the argument's type. Because it
 * extends ArticleSyncCollector, every implementation must also provide that interface's members.
 */
package features;

import node.BlockQuote;
import node.BulletList;
import node.Code;
import node.Delimiter;
import node.Document;
import node.FencedCodeBlock;
import node.HardLineBreak;
import node.Heading;
import node.Html2;
import node.HtmlBlock;
import node.Image;
import node.Link;
import node.ListItem;
import node.LiteralText;
import node.Paragraph;
import node.SoftBreak;
import node.SoftLineBreak;
import node.Strong;
import node.Text;
import node.ThematicBreak;
import node.ArticleSyncCollector;

/**
 * Visitor over the markdown node tree: each node's accept calls the visit overload of its own type.
 */
public interface NodeVisitor extends ArticleSyncCollector {
    /**
     * Each new node type needs another overload here, and every implementation must then supply
     * it.
     */
    void visit(BlockQuote node);

    void visit(BulletList node);

    void visit(Code node);

    void visit(Delimiter node);

    void visit(Document node);

    void visit(FencedCodeBlock node);

    void visit(HardLineBreak node);

    void visit(Heading node);

    void visit(Html2 node);

    void visit(HtmlBlock node);

    void visit(Image node);

    void visit(Link node);

    void visit(ListItem node);

    void visit(LiteralText node);

    void visit(Paragraph node);

    void visit(SoftBreak node);

    void visit(SoftLineBreak node);

    void visit(Strong node);

    void visit(Text node);

    void visit(ThematicBreak node);
}
