// Stand-in for the ad service's SDK, which is not rebuilt.
package com.facebook.ads;

public interface Ad {
}
