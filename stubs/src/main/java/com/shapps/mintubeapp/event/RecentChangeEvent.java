// Stand-in for com.shapps.mintubeapp.event.RecentChangeEvent (an outside library that no registry
// serves): the RxBus event posted when the recently played list changes. Subscribers only test for
// its type, so it carries nothing.
package com.shapps.mintubeapp.event;

public class RecentChangeEvent {
}
