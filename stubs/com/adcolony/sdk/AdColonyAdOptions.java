// Stand-in for AdColony's AdColonyAdOptions: per-request options.
package com.adcolony.sdk;

public class AdColonyAdOptions {
}
