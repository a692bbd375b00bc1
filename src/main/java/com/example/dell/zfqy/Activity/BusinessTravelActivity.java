package com.example.dell.zfqy.Activity;

/**
 * 出差申请: 外出的表单 (时间、出差地点、事由、审批人、图片), 提交到 travel; 详情见 TravelDetailsActivity
 */
public class BusinessTravelActivity extends GoOutActivity {
    public BusinessTravelActivity() {
        title = "出差";
        typeId = "1";
        url = "https://www.travel-service.example/api/travel";
    }
}
