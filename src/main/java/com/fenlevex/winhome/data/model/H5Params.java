package com.fenlevex.winhome.data.model;

/**
 * type takes the values listed in the comment below. dataId and dataTypeEnum name the target, as
 * in EventParam.
 */
public class H5Params {
    public String dataId;
    public String dataTypeEnum;
    public int type;
    /*
    RN端需要处理调用H5的地方，因为H5的请求是异步的，为了改好RN与H5的原生交互代码，就需要将RN中的属性设置类型传给前台，前台进行回传即可判断处理，不需要在做过多的业务逻辑等处理
    		   type: 0  无事件，RN端发出请求， RN端界面刷新
    		   type: 1  灯色当前 请求颜色值
        		                 RN端再进行执行
    		   type: 2  灯色色盘拖动 不刷新，不回传
    		   type: 3  灯色色盘拖动拖动结束 触发拖动结束事件
    		   type: 4 高温

      H5当前可调温度拨盘值时，请求触发H5组件的唤起事件，当在安卓端中切换盘模式时，需要调用H5提供的方法进行色盘模式的变更
    */

    public H5Params(String dataId, String dataTypeEnum, int type) {
        this.dataId = dataId;
        this.dataTypeEnum = dataTypeEnum;
        this.type = type;
    }
}
