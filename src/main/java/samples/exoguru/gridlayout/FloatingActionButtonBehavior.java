/*
 * CoordinatorLayout behavior that lifts a floating action button while a Snackbar is shown.
 * layoutDependsOn marks Snackbar layouts as dependencies, and each change to one calls
 * translateForSnackbar to move the button.
 */
package samples.exoguru.gridlayout;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;

public class FloatingActionButtonBehavior extends CoordinatorLayout.Behavior {
    public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    }

    public boolean isSnackbarDependency(CoordinatorLayout parent,
                                        FloatingActionButton child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean translateForSnackbar(CoordinatorLayout parent,
                                        FloatingActionButton child, View dependency) {

        // Example: a 48 px snackbar at translationY 0 gives 0 - 48 = -48, lifting the button 48
        // px; as the snackbar slides out to translationY 48 the value reaches 0, and Math.min
        // keeps the button from going below its resting place.
        float translationY = dependency.getTranslationY() - dependency.getHeight();
        child.setTranslationY(Math.min(0, translationY));

        return true;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // The cast requires this behavior to be attached to a FloatingActionButton.
        return isSnackbarDependency(parent, (FloatingActionButton) child, dependency);
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return translateForSnackbar(parent, (FloatingActionButton) child, dependency);
    }
}
