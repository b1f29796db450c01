package homewatcher;

/**
 * Told by HomeWatcher when the home key is pressed, or held for the recent apps.
 */
public interface HomeListener {
    void onHomePressed();

    void onHomeLongPressed();
}
