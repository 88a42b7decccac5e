package com.dalrelia.bullion.model;

import java.util.List;

/**
 * Gson model of the LiveRatesDalreLiaJson reply; field names are the JSON keys.
 */
public class SymbolModel {

    private HeaderBean Header;
    private int Count;
    private List<GeneralPremiumBean> GeneralPremium;

    public HeaderBean getHeader() {
        return Header;
    }

    public int getCount() {
        return Count;
    }

    public List<GeneralPremiumBean> getGeneralPremium() {
        return GeneralPremium;
    }

    /**
     * Whether live rates are shown, the message shown when they are not, and the product header
     * details "sellName~isDisplaySell~buyName~isDisplayBuy~symbolName".
     */
    public static class HeaderBean {

        private boolean DisplayRate;
        private String DisplayRateMessage;
        private String ProductHeaderDetails;

        public boolean isDisplayRate() {
            return DisplayRate;
        }

        public String getDisplayRateMessage() {
            return DisplayRateMessage;
        }

        public String getProductHeaderDetails() {
            return ProductHeaderDetails;
        }
    }

    /**
     * One product; ProductType "0" is a main product, "1", "2" and "3" go to the comex, future and
     * next lists.
     */
    public static class GeneralPremiumBean {

        private String SymbolId;
        private String Symbol;
        private String Bid;
        private String Ask;
        private String High;
        private String Low;
        private String Stocks;
        private String ProductType;
        private String Source;
        private int OrderNo;
        private String IsDisplay;

        public String getSymbolId() {
            return SymbolId;
        }

        public String getSymbol() {
            return Symbol;
        }

        public String getBid() {
            return Bid;
        }

        public String getAsk() {
            return Ask;
        }

        public String getHigh() {
            return High;
        }

        public String getLow() {
            return Low;
        }

        public String getStocks() {
            return Stocks;
        }

        public String getProductType() {
            return ProductType;
        }

        public String getSource() {
            return Source;
        }

        public int getOrderNo() {
            return OrderNo;
        }

        public String getIsDisplay() {
            return IsDisplay;
        }
    }
}
