/*
 * Holds one order line: name, order id, amounts, price, quantity, image, spec, barcode, weights
 * and product id. Two getters add logic. getSkuAmount turns a missing amount into zero, and
 * getBarcode returns only the first comma-separated code. Every other accessor stores or returns
 * its field unchanged, so the other BigDecimal getters can return null.
 */
package com.pridador.xian.benlaiapp.enty;

import java.io.Serializable;
import java.math.BigDecimal;

public class OrderItem implements Serializable {
        /**
         * 商品名称
         **/
        private String skuName;
        /**
         * 订单号
         **/
        private String orderId;
        /**
         * 商品小计消费的门店金额
         **/
        private BigDecimal skuAmount;
        /**
         * 商品的售价
         **/
        private double skuPrice;
        /**
         * 数量
         */
        private int skuQty;
        /**
         * 图片链接
         **/
        private String skuImg;
        /**
         * 规格
         */
        private String spec;
        /**
         * 条形码
         */
        private String barcode;
        /**
         * Unlike getSkuAmount, its getter returns null when unset, so callers summing it must
         * check first.
         */
        private BigDecimal afterDiscAmount;
        /**
         * 存入记录口重量
         **/
        private BigDecimal pickWeight;
        /**
         * Null until set; the getter substitutes no zero.
         */
        private BigDecimal disPrice;
        /**
         * Separate from pickWeight. Both are BigDecimal, and neither getter replaces null.
         */
        private BigDecimal weight;
        /***
         * sku Id
         */
        private String productId;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /**
         * Lets a caller total lines with BigDecimal.add without null checks. For lines of 5 and
         * null, the sum is 5 + 0 = 5 rather than a NullPointerException.
         */
        public BigDecimal getSkuAmount() {
            //不能因为有一项为空而影响整个订单
            if (skuAmount==null){
                return BigDecimal.ZERO;
            }
            return skuAmount;
        }

        public void setSkuAmount(BigDecimal skuAmount) {
            this.skuAmount = skuAmount;
        }

        /**
         * A double, while skuAmount is a BigDecimal, so price times quantity needs a conversion
         * before it can be compared with skuAmount.
         */
        public double getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(double skuPrice) {
            this.skuPrice = skuPrice;
        }

        public int getSkuQty() {
            return skuQty;
        }

        public void setSkuQty(int skuQty) {
            this.skuQty = skuQty;
        }

        public String getSkuImg() {

            return skuImg;
        }

        public void setSkuImg(String skuImg) {
            this.skuImg = skuImg;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        /**
         * The full stored value is never returned: "6901,6902" yields "6901", a value without
         * commas comes back whole, and null stays null.
         */
        public String getBarcode() {
            /*多个条码以逗号分隔时只取第一个*/
            if(barcode!=null){
                String[] barcodes=barcode.split(",");
                return barcodes[0];
            }else {
                return  null;
            }

        }

        /**
         * Stores the whole string, commas included; trimming to the first code happens only on
         * read.
         */
        public void setBarcode(String barcode) {
            this.barcode = barcode;
        }

        public BigDecimal getAfterDiscAmount() {
            return afterDiscAmount;
        }

        public void setAfterDiscAmount(BigDecimal afterDiscAmount) {
            this.afterDiscAmount = afterDiscAmount;
        }

        public BigDecimal getPickWeight() {
            return pickWeight;
        }

        public void setPickWeight(BigDecimal pickWeight) {
            this.pickWeight = pickWeight;
        }

        public BigDecimal getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(BigDecimal disPrice) {
            this.disPrice = disPrice;
        }

    public BigDecimal getWeight() {
        return weight;
    }

    public void setWeight(BigDecimal weight) {
        this.weight = weight;
    }
}
