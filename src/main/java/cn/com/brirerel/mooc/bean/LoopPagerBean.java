/*
 * Carries one carousel response: a result code, a version number and a list of slides. Each slide
 * is a CarouselListBean holding an image address, a target page address and a description text.
 * All access goes through plain getters and setters, which store values without any checks.
 */
package cn.com.brirerel.mooc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：	 轮播图对象
 */
public class LoopPagerBean implements Serializable {
    private static final long serialVersionUID = -6949257614384824187L;

    private int result;
    private int carousel_version;

    /**
     * This field starts null and stays null until setCarousel_list is called or a deserializer
     * fills it, so callers of getCarousel_list must handle null.
     */
    private List<CarouselListBean> carousel_list;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getCarousel_version() {
        return carousel_version;
    }

    public void setCarousel_version(int carousel_version) {
        this.carousel_version = carousel_version;
    }

    public List<CarouselListBean> getCarousel_list() {
        return carousel_list;
    }

    public void setCarousel_list(List<CarouselListBean> carousel_list) {
        this.carousel_list = carousel_list;
    }

    /**
     * The nested class is static, so slides can be built and serialized without an outer
     * LoopPagerBean.
     */
    public static class CarouselListBean implements Serializable {
        private String carousel_url;
        private String carousel_page_url;
        private String carousel_instruction;

        /**
         * The only constructor takes all three strings in the order image address, page address,
         * description, and any of them may be null.
         */
        public CarouselListBean(String carousel_url, String carousel_page_url, String carousel_instruction) {
            this.carousel_url = carousel_url;
            this.carousel_page_url = carousel_page_url;
            this.carousel_instruction = carousel_instruction;
        }

        public String getCarousel_page_url() {
            return carousel_page_url;
        }

        public void setCarousel_page_url(String carousel_page_url) {
            this.carousel_page_url = carousel_page_url;
        }

        public String getCarousel_instruction() {
            return carousel_instruction;
        }

        public void setCarousel_instruction(String carousel_instruction) {
            this.carousel_instruction = carousel_instruction;
        }

        public String getCarousel_url() {
            return carousel_url;
        }

        public void setCarousel_url(String carousel_url) {
            this.carousel_url = carousel_url;
        }

        /**
         * toString lists the fields in reverse of the constructor order.
         */
        @Override
        public String toString() {
            return "CarouselListBean{" +
                    "carousel_instruction='" + carousel_instruction + '\'' +
                    ", carousel_page_url='" + carousel_page_url + '\'' +
                    ", carousel_url='" + carousel_url + '\'' +
                    '}';
        }
    }
}
