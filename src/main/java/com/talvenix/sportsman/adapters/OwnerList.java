package com.talvenix.sportsman.adapters;

import java.util.ArrayList;

/**
 * A raw ArrayList that also records the SectionAdapter it belongs to.
 */
class OwnerList extends ArrayList {
	final SectionAdapter owner;

	OwnerList(SectionAdapter owner) {
		this.owner = owner;
	}
}
