/*
 * Response to a file upload: adds the path where the file was saved to the fields inherited from
 * BaseRepsonseDTO.
 */
package com.alravio.xdpay.jsondto;

/**
 * 上传文件的返回
 */
public class UploadFilesResponseDTO extends BaseRepsonseDTO {
    private String authPath;//文件保存路径

    public String getAuthPath() {
        return authPath;
    }

    public void setAuthPath(String authPath) {
        this.authPath = authPath;
    }
}
