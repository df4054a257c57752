/*
 * Declares three remote calls by relative path. In the first two, the {id} segment is filled from
 * the String argument tagged a = "id", and getEffectsList also sends accessToken under the name
 * API-TOKEN.
 */
package com.zendaren.magicalvideomaker.videostatusmaker.Service;

import com.zendaren.magicalvideomaker.videostatusmaker.Model.EffectClass;
import com.zendaren.magicalvideomaker.videostatusmaker.Model.MoreAppClass;

import java.util.List;

import unnamed.bob;
import unnamed.box;
import unnamed.bpa;
import unnamed.bpj;

public interface VideoStatusService {


    @box(a = "VideoCount/{id}")
    bob<ResponseData> videoCount(@bpj(a = "id") String videoTypeId);

    @box(a = "GetVideoTypes/{id}")
    bob<ResponseData<List<EffectClass>>> getEffectsList(@bpa(a = "API-TOKEN") String accessToken,@bpj(a = "id") String effectIds);

    @box(a = "Get_More_App/")
    bob<MoreResponseData<List<MoreAppClass>>> getMoreApp();

}
