/*
 * Interface whose single method SingletonC implements to inject an IPTVApplication.
 */
package com.brivetor.android;

public interface IPTVApplication_GeneratedInjector {
  void injectIPTVApplication(IPTVApplication iPTVApplication);
}
