/*
 * Callbacks for storage media becoming mounted or unmounted.
 */
package app.events;

public interface MediaListener 
{
	void onMediaMounted();
	void onMediaUnmounted();
}
