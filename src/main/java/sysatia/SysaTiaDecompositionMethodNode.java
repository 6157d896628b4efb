/*
 * Builds a binary tree of described nodes, either leaves or inner nodes with two children, and
 * lays it out for drawing. Each node takes a unique ID from a static counter shared by all
 * instances. calculateGraphWidth must run before calculateGraphParam, which reads the children's
 * widths to place them, and getNodeIndexForXY then hit-tests the stored positions.
 */
package sysatia;

public class SysaTiaDecompositionMethodNode
{
    static int GLOBAL_ID = 0;

    int ID;

    public static int LEAF  = 0;
    public static int INNER = 1;

    int nodeType;
    String description;

    SysaTiaDecompositionMethodNode leftNode = null;
    SysaTiaDecompositionMethodNode rightNode = null;

    public int GRAPH_POS_X = 0;
    public int GRAPH_POS_Y = 0;

    public int GRAPH_INDEX = -1;

    public int GRAPH_WIDTH_L = -1;
    public int GRAPH_WIDTH_R = -1;

    public SysaTiaDecompositionMethodNode(String descrip)
    {
        ID = GLOBAL_ID;
        GLOBAL_ID++;

        nodeType = LEAF;
        description = descrip;
    }

    /**
     * The recursive methods dereference both children of an inner node, so neither may be null;
     * because children are built first, a parent's ID is higher than its children's.
     */
    public SysaTiaDecompositionMethodNode(String descrip,
                                        SysaTiaDecompositionMethodNode leftN,
                                        SysaTiaDecompositionMethodNode rightN)
    {
        ID = GLOBAL_ID;
        GLOBAL_ID++;

        nodeType = INNER;
        description = descrip;
        leftNode = leftN;
        rightNode = rightN;
    }

    public int getID()  {
        return ID;
    }
    public int getNodeType() {
        return nodeType;
    }
    public String getDescription() {
        return description;
    }

    public SysaTiaDecompositionMethodNode getLeftNode() {
        return leftNode;
    }

    public SysaTiaDecompositionMethodNode getRightNode() {
        return rightNode;
    }

    public String getTemplateDescription()
    {
        return description;
    }

    /**
     * Counts all nodes in the subtree; e.g. an inner node with two leaves gives 3.
     */
    public int getNoNodes()
    {
        int n1 = 0;
        int n2 = 0;

        if (nodeType == INNER)
        {
            n1 = leftNode.getNoNodes();
            n2 = rightNode.getNoNodes();
            return n1+n2+1;
        }
        else return 1;
    }

    public int getNoLevel()
    {
        if (nodeType == INNER)
        {
            int nl1 = leftNode.getNoLevel();
            int nl2 = rightNode.getNoLevel();
            if (nl1 > nl2) return nl1+1;
            else return nl2+1;
        }
        else return 1;
    }

    /**
     * Searches in preorder by creation ID, not by GRAPH_INDEX, and returns null when no node
     * matches.
     */
    public SysaTiaDecompositionMethodNode getNodeForIndex(int index)
    {
        if (ID == index) return this;
        if (nodeType == INNER)
        {
            SysaTiaDecompositionMethodNode c1 = leftNode.getNodeForIndex(index);
            if (c1 != null) return c1;
            SysaTiaDecompositionMethodNode c2 = rightNode.getNodeForIndex(index);
            if (c2 != null) return c2;
        }
        return null;
    }

    public void calculateGraphWidth(int NODE_WIDTH)
    {
        if (nodeType == INNER)
        {
            rightNode.calculateGraphWidth(NODE_WIDTH);
            leftNode.calculateGraphWidth(NODE_WIDTH);
            // Each side spans its child's full width plus half a node; e.g. NODE_WIDTH 40 with two
            // leaf children gives 40 + 40 + 20 = 100 on each side.
            GRAPH_WIDTH_L = leftNode.GRAPH_WIDTH_L + leftNode.GRAPH_WIDTH_R +
                    NODE_WIDTH/2;
            GRAPH_WIDTH_R = rightNode.GRAPH_WIDTH_L + rightNode.GRAPH_WIDTH_R +
                    NODE_WIDTH/2;
        }
        else
        {
            GRAPH_WIDTH_L = NODE_WIDTH;
            GRAPH_WIDTH_R = NODE_WIDTH;
        }
    }

    public void calculateGraphParam(int x, int y, int graphDeltaY,
                                    IntWrap currNum)
    {
        // Numbers nodes in preorder through the shared counter: this node, then its left subtree,
        // then its right subtree.
        GRAPH_INDEX = currNum.getValue();
        currNum.incValue();

        GRAPH_POS_X = x;
        GRAPH_POS_Y = y;

        if (nodeType == INNER)
        {
            // The left child sits its own right width left of x, and the right child sits its own
            // left width right of x; e.g. a root at 500 with leaf children of width 40 puts them
            // at 460 and 540.
            int xl = x - leftNode.GRAPH_WIDTH_R;
            leftNode.calculateGraphParam(xl,y+graphDeltaY,graphDeltaY,currNum);

            int xr = x + rightNode.GRAPH_WIDTH_L;
            rightNode.calculateGraphParam(xr,y+graphDeltaY,graphDeltaY,currNum);
        }
    }

    public int getNodeIndexForXY(int x, int y, int width, int high)
    {
        // The hit box runs inclusively from the stored position across width and high. A parent is
        // tested before its children, and the node's ID, not GRAPH_INDEX, is returned, or -1 on a
        // miss.
        if ((x>=GRAPH_POS_X)&&(x<=GRAPH_POS_X+width) && (y>=GRAPH_POS_Y)&&
                (y<=GRAPH_POS_Y+high)) return ID;
        if (nodeType == INNER)
        {
            int index = leftNode.getNodeIndexForXY(x,y,width,high);
            if (index > -1) return index;
            index = rightNode.getNodeIndexForXY(x,y,width,high);
            if (index > -1) return index;
        }
        return -1;
    }
};
