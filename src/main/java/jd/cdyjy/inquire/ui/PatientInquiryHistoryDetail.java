package jd.cdyjy.inquire.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.jd.yz.R;

/**
 * Consultation detail of a patient: hosts FragmentInquiryHistoryDetail in the content area and hands
 * it the "INQUIRE_KEY" inquiry and "POSITION_KEY" index the intent carries.
 */
public class PatientInquiryHistoryDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mToolbar.setNavigationIcon(R.drawable.title_back);
        mToolbar.setCenterTitle(R.string.inquiry_history_detail_title);
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            FragmentInquiryHistoryDetail fragment = new FragmentInquiryHistoryDetail();
            Bundle bundle = new Bundle();
            if (getIntent() != null) {
                bundle.putSerializable(FragmentInquiryHistoryDetail.INQUIRE_KEY,
                        getIntent().getSerializableExtra(FragmentInquiryHistoryDetail.INQUIRE_KEY));
                bundle.putInt(FragmentInquiryHistoryDetail.POSITION_KEY,
                        getIntent().getIntExtra(FragmentInquiryHistoryDetail.POSITION_KEY, -1));
            }
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
