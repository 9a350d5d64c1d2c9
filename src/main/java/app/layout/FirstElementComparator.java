/*
 * Orders int arrays in ascending order by their first element; the LayoutTransitionUtils argument
 * is ignored.
 */
package app.layout;

import java.util.Comparator;

public class FirstElementComparator implements Comparator<int[]> {
    public FirstElementComparator(LayoutTransitionUtils this$0) {
    }

    @Override
    public int compare(int[] o1, int[] o2) {
        return o1[0] - o2[0];
    }
}
