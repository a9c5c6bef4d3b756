package listeners;

/**
 * Stands in for the gif dialog library's button listener under its other name; a tap on the
 * button it is set on calls onPositive.
 */
public interface DialogPositiveListener extends dialogs.DialogPositiveListener {
    void onPositive();

    @Override
    default void onClick() {
        onPositive();
    }
}
