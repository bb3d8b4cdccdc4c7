/*
 * Builds the fixed set of fragment pages for an inquiry screen and serves them to a ViewPager
 * through FragmentStatePagerAdapter. With support set there are three pages: patient file,
 * dialogue and patient cases, in that order. Without it, the dialogue is the only page. All
 * fragments are created once in the constructor from the same inquiry entity and kept in a list.
 * getItem, getCount and getPageTitle all index that list by position.
 */
package com.jd.dh.app.ui.inquiry.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.dh.app.Bean.InquiryDetailEntity;
import com.jd.dh.app.ui.inquiry.fragment.ChattingDialogueFragment;
import com.jd.dh.app.ui.inquiry.fragment.ChattingPatientFileFragmentNew;
import com.jd.dh.app.ui.inquiry.fragment.PatientCasesFragment;

import java.util.ArrayList;
import java.util.List;

public class ChattingPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList = new ArrayList<>();

    public ChattingPagerAdapter(FragmentManager fm, InquiryDetailEntity inquiryDetailEntity, boolean support) {
        super(fm);
        // getPageTitle's position switch relies on the order added here: 0 is the file, 1 the
        // dialogue and 2 the cases.
        if (support) {
            fragmentList.add(ChattingPatientFileFragmentNew.newInstance(inquiryDetailEntity));
            fragmentList.add(ChattingDialogueFragment.newInstance(inquiryDetailEntity));
            fragmentList.add(newPatientCasesInstance(inquiryDetailEntity));
        } else {
            fragmentList.add(ChattingDialogueFragment.newInstance(inquiryDetailEntity));
        }
    }

    private PatientCasesFragment newPatientCasesInstance(InquiryDetailEntity inquiryDetailEntity) {
        // The cases page receives only the patient id, under the key "yz_or_patientid", and not
        // the whole inquiry entity.
        Bundle bundle=new Bundle();
        bundle.putLong("yz_or_patientid",inquiryDetailEntity.patientId);
        PatientCasesFragment patientCasesFragment=new PatientCasesFragment();
        patientCasesFragment.setArguments(bundle);
        return patientCasesFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }


    @Override
    public int getCount() {
        return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The dialogue page always gets its own title. Otherwise titles follow the three-page
        // order: 1 is the dialogue, 2 is the cases, and anything else gets the file title.
        if (fragmentList.get(position) instanceof ChattingDialogueFragment) {
            return "问诊对话";
        }
        // Example: with support false the only page is the dialogue at position 0. Without the
        // check above, the default branch would give it the patient-file title.
        switch (position) {
            case 1:
                return "问诊对话";
            case 2:
                return "患者病历";
            default:
                return "患者档案";
        }
    }
}
