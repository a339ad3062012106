// Stand-in for the ad service's SDK (not rebuilt): the error that a failed load reports.
package com.facebook.ads;

public class AdError {
}
