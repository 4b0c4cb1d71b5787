package com.zentetec.wharf.API;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于Fragment中获取控件id的注解
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)

public @interface ViewInject {

    /**
     * 获取对应Layout的id.
     */
    int value() default -1;
}
