package ripple;

import com.example.search.view.RippleView;

/** Told when a RippleView's ripple has finished after a tap. */
public interface RippleCompleteListener {
    void onComplete(RippleView view);
}
