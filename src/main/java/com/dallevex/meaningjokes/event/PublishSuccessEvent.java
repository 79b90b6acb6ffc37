/*
 * Marker type with no fields; only its class carries meaning.
 */
package com.dallevex.meaningjokes.event;

public class PublishSuccessEvent {

}
