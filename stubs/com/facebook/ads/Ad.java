// Stand-in for the ad service's SDK (not rebuilt): the ad that a listener's callbacks name.
package com.facebook.ads;

public interface Ad {
}
