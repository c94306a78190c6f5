// Stand-in for LiteOrm's com.litesuits.orm.db.enums.AssignType (LiteOrm is served by no Maven
// registry): who gives a primary key its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** SQLite numbers new rows; the number is written back into the entity. */
    AUTO_INCREMENT,
    /** The entity carries its own key. */
    BY_MYSELF
}
