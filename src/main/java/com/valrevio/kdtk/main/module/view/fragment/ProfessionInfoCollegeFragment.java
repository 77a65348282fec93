package com.valrevio.kdtk.main.module.view.fragment;

/**
 * Adds nothing to SetTargetCollegeFragment; it only gives it a separate class name.
 */
public class ProfessionInfoCollegeFragment extends SetTargetCollegeFragment {
}
