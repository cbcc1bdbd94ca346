/*
 * Empty class; an instance holds no data beyond its type.
 */
package com.dornetix.sdcj.bean.event;

public class UserRegisterSuccessEvent {

}
