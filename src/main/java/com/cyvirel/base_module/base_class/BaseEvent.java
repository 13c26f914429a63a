/*
 * Empty base class, with no fields or methods, for event types to extend.
 */
package com.cyvirel.base_module.base_class;

public class BaseEvent {

}
