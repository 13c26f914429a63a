/*
 * Empty base class implementing Serializable, so subclasses are serializable without declaring it
 * themselves.
 */
package com.cyvirel.base_module.base_class;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
