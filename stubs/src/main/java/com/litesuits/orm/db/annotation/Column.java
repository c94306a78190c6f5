// Stand-in for LiteOrm's com.litesuits.orm.db.annotation.Column (LiteOrm is served by no Maven
// registry): the column a field is stored in, when it is not the field's own name.
package com.litesuits.orm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
