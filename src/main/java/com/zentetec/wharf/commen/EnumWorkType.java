/*
 * Five fixed work-related kinds; JOB comes first with ordinal 0.
 */
package com.zentetec.wharf.commen;

public enum EnumWorkType {
	JOB, POSITION,  INCOME, DIRECT_RELATION, IMPORTANCE_RELATION
}
