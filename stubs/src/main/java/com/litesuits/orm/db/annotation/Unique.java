// Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Unique (LiteOrm is served by no Maven
// registry): no two rows may hold the same value in this column.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Unique {
}
