/*
 * Holds the fetched list of inquiry type options and up to two chosen types in one process-wide
 * instance, which getInstance creates lazily. syncDiagTypes asks the repository for the option
 * list. When a result arrives, it replaces the stored list and drops both selections. On
 * completion it sends a broadcast, so listeners can then read getDiagTypes.
 */
package com.jd.dh.app.data;

import com.jd.dh.app.Bean.DiagTypeEntity;
import com.jd.dh.app.DoctorHelperApplication;
import com.jd.dh.app.api.CommonRepository;
import com.jd.dh.app.api.DefaultErrorHandlerSubscriber;

import java.util.List;

import jd.cdyjy.inquire.broadcast.BCLocaLightweight;

/**
 * @description: 问诊类型暂存管理类
 */
public class InquireSelectManager {

  CommonRepository commonRepository = new CommonRepository();
  /**
   * 问诊类型1
   */
  private DiagTypeEntity currentSelectType1;
  /**
   * 问诊类型2
   */
  private DiagTypeEntity currentSelectType2;
  private List<DiagTypeEntity> diagTypes;
  /**
   * Stops syncDiagTypes from starting a second request while one is in flight. It is cleared on
   * both completion and error, so a failed sync does not block later calls.
   */
  private boolean isSyncing = false;   //是否在同步中

  private static InquireSelectManager manager;

  private InquireSelectManager() {

  }

  public static InquireSelectManager getInstance() {
    if (manager == null) {
      manager = new InquireSelectManager();
    }
    return manager;
  }

  public List<DiagTypeEntity> getDiagTypes() {
    // Stays null until the first sync delivers a result.
    return diagTypes;
  }

  /**
   * description: 同步诊断类型，完成后发送广播通知。
   */
  public void syncDiagTypes() {
    if (isSyncing) {
      return;
    }
    isSyncing = true;
    commonRepository.getDiagOptionList().subscribe(new DefaultErrorHandlerSubscriber<List<DiagTypeEntity>>() {
      @Override
      public void onNext(List<DiagTypeEntity> diagTypeEntities) {
        //刷新问诊类型，并清空已选类型
        diagTypes = diagTypeEntities;
        // Both selections are cleared because they may refer to entries of the list being
        // replaced.
        currentSelectType1 = null;
        currentSelectType2 = null;
      }

      @Override
      public void onCompleted() {
        isSyncing = false;
        // The broadcast is sent only on completion; the error path resets the flag without
        // notifying anyone.
        BCLocaLightweight.notifyInquireTypeComplete(DoctorHelperApplication.context());
      }

      @Override
      public void onErrorCompleted() {
        isSyncing = false;

      }
    });
  }

  public DiagTypeEntity getCurrentSelectType1() {
    return currentSelectType1;
  }

  public DiagTypeEntity getCurrentSelectType2() {
    return currentSelectType2;
  }

  public void setCurrentSelectType1(DiagTypeEntity currentSelectType1) {
    this.currentSelectType1 = currentSelectType1;
    if (currentSelectType1 == null || !currentSelectType1.getOptionType().equalsIgnoreCase(this.currentSelectType1.getOptionType())) {
      this.currentSelectType1 = null;
    }
  }

  public void setCurrentSelectType2(DiagTypeEntity currentSelectType2) {
    this.currentSelectType2 = currentSelectType2;
  }
}
