/*
 * Callbacks for a remote service becoming available or unavailable.
 */
package app.events;

public interface ServerListener 
{
	void onServiceAvailable();
	void onServiceUnavailable();
}
