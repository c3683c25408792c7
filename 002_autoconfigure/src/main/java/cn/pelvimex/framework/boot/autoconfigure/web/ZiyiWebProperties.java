/*
 * Binds the ziyi.web settings: an enable switch plus RSA options that decide whether responses are
 * encrypted and which key pair the encrypting advice builds its cipher from.
 */
package cn.pelvimex.framework.boot.autoconfigure.web;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "ziyi.web")
@Data
public class ZiyiWebProperties {

    /**
     * 是否使用ZiyiWeb
     */
    private boolean  enable = true;

    /**
     * Created up front so an rsa block left out of the configuration still yields the defaults.
     */
    private RsaInfo rsa = new RsaInfo();

    @Data
    public static class RsaInfo{
        /**
         * 是否开启响应结果加密
         */
        private boolean open  = false;
        /**
         * 私钥
         */
        private String privateKey = "YOUR_RSA_PRIVATE_KEY";
        /**
         * 公钥
         */
        private String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC6nqpu4+xAYyyvWKDNmgSuonGw6cFe8J5qERiv0ldJcEPXo2WIksmBkO8U6eiSHB758G76uy7d8qSZJjb4unQRkkmy98jbn4etuMNGL9J1aBDeYD46yj9xfsapkaJsrdy0pA2zffDAEC6gi4ismcRfAJLwO2TQqWm0WXZLBM/FfwIDAQAB";
    }

}
