/*
 * A FilterModel subtype that declares no members of its own.
 */
package com.valrevio.kdtk.main.module.model;

public class QualificationSection extends FilterModel {
}
