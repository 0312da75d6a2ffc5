/*
 * A raw ArrayList that keeps a reference to the SectionAdapter it was created for.
 */
package app.profile.adapter;

import java.util.ArrayList;

class SectionList extends ArrayList {
  final SectionAdapter owner;

  SectionList(SectionAdapter owner) {
    this.owner = owner;
  }
}
