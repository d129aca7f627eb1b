/* Stand-in for the snap library's listener holder, kept under the mangled name the app imports. */
package WTF;

public class bu {

    public interface a {
        void onSnap(int position);
    }
}
