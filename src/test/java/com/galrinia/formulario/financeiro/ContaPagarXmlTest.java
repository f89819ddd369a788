/*
 * Imports payables from an NF-e XML through the import menu item of the payables screen and checks
 * the accounts it stores. escolher opens the import, finds the file chooser in whatever window
 * appears using the recursive seletor, and either cancels it or approves a file. The test uses it
 * three times on one file path: a cancel, a file holding only an unclosed root tag, and a complete
 * authorized invoice built by nfe. The supplier is seeded with the emitter's CNPJ, so the imported
 * accounts link to it. The final count is polled because the rows can arrive after the screen
 * returns.
 */
package com.galrinia.formulario.financeiro;

import static com.galrinia.PostgresDeTeste.valor;
import static org.junit.Assert.assertEquals;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFileChooser;

import org.junit.Test;

/**
 * Payables imported from an NF-e XML from the payables screen: one account per duplicate of the
 * invoice, for the emitter's supplier; closing the file choice without a file is refused, and
 * a malformed file builds no NF-e.
 */
public class ContaPagarXmlTest {

    private static final String BANCO = "galt_fin2_pagarxml";

    @Test
    public void importaDuplicatasDoXml() throws Exception {
        Sessao.entrar(BANCO);
        // Same CNPJ as the emit block in nfe. Id 9001 is the idfornecedor expected on each
        // account.
        PostgresDeTeste.executar(BANCO, "insert into fornecedor (id, cnpj, razao_social, nome_fantasia) values (9001, '11222333000181', 'ATACADO XML LTDA', 'ATACADO XML')");
        // The file is relative to the working directory and is rewritten between steps, so one
        // path serves both the malformed case and the valid case.
        File xml = new File("nfe-duplicatas.xml").getAbsoluteFile();
        // An opening tag with no closing tag is not well-formed XML, so no NF-e can be built from
        // it.
        Files.write(xml.toPath(), "<nfeProc>".getBytes(StandardCharsets.UTF_8));
        Window contas = Sessao.abrirMenu("Receber / Pagar", "Contas a pagar");

        escolher(contas, null);
        // Cancelling the chooser yields the no-XML message, whose window is closed at once.
        Sessao.naTela(Sessao.esperar(w -> Piloto.textos(w).contains("Não foi informado o XML"), 30)::dispose);

        escolher(contas, xml);
        Sessao.esperar(w -> Piloto.textos(w).contains("Não foi possível construir a NF-e"), 30);

        // The valid invoice replaces the malformed content at the same path.
        Files.write(xml.toPath(), nfe().getBytes(StandardCharsets.UTF_8));
        escolher(contas, xml);
        Sessao.esperar(w -> w == contas, 30);
        // Polls up to 50 times at 200 ms, about 10 seconds, and stops early once both duplicates
        // are stored. The assertion below reports any shortfall.
        for (int i = 0; i < 50 && !"2".equals(valor(BANCO, "select count(*) from conta_pagar")); i++) {
            Thread.sleep(200);
        }
        // One account per dup element, ordered by description. Each description pairs the
        // duplicate number with the invoice number and the supplier name, and each due date and
        // value come from dVenc and vDup: 58.80 split into two of 29.40.
        assertEquals("DUP. 001 | NFe 4321 ATACADO XML 2027-01-14 29.40 9001|DUP. 002 | NFe 4321 ATACADO XML 2027-02-14 29.40 9001", valor(BANCO,
                "select string_agg(descricao || ' ' || to_char(data_vencimento, 'YYYY-MM-DD') || ' ' || round(valor, 2) || ' ' || idfornecedor, '|' order by descricao) from conta_pagar"));
    }

    /**
     * Opens the import item, then on the event thread either cancels the chooser when xml is null
     * or selects and approves xml.
     */
    private static void escolher(Window contas, File xml) throws Exception {
        Sessao.clicar(contas, "menuItemImportarContaXML");
        // Waits for a window that holds a JFileChooser anywhere in its component tree.
        Window seletor = Sessao.esperar(w -> seletor(w) != null, 30);
        Sessao.naTela(() -> {
            JFileChooser fc = seletor(seletor);
            if (xml == null) {
                fc.cancelSelection();
            } else {
                fc.setSelectedFile(xml);
                fc.approveSelection();
            }
        });
    }

    /**
     * Searches the component tree depth first and returns the first JFileChooser found, or null if
     * there is none. A chooser is returned before its children are searched.
     */
    private static JFileChooser seletor(Container c) {
        for (java.awt.Component f : c.getComponents()) {
            JFileChooser achado = f instanceof JFileChooser ? (JFileChooser) f : f instanceof Container ? seletor((Container) f) : null;
            if (achado != null) {
                return achado;
            }
        }
        return null;
    }

    /** An authorized NF-e 4.00 of one product, paid in two duplicates. */
    private static String nfe() {
        // The same key appears after the NFe prefix in the infNFe Id and in the chNFe of protNFe,
        // so both parts name one invoice.
        String chave = "35261211222333000181550010000043211123456780";
        // One address block serves both the emitter and the recipient.
        String ender = "<xLgr>RUA A</xLgr><nro>1</nro><xBairro>CENTRO</xBairro><cMun>3550308</cMun><xMun>SAO PAULO</xMun><UF>SP</UF><CEP>01001000</CEP><cPais>1058</cPais><xPais>BRASIL</xPais>";
        // The product's 58.80 equals vNF, the invoice's vLiq, the payment amount and the sum of
        // the two 29.40 duplicates. The protocol's cStat and xMotivo mark the invoice authorized.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><nfeProc xmlns=\"http://www.portalfiscal.inf.br/nfe\" versao=\"4.00\"><NFe><infNFe Id=\"NFe" + chave + "\" versao=\"4.00\">"
                + "<ide><cUF>35</cUF><cNF>12345678</cNF><natOp>VENDA</natOp><mod>55</mod><serie>1</serie><nNF>4321</nNF><dhEmi>2026-12-14T10:00:00-03:00</dhEmi>"
                + "<tpNF>1</tpNF><idDest>1</idDest><cMunFG>3550308</cMunFG><tpImp>1</tpImp><tpEmis>1</tpEmis><cDV>0</cDV><tpAmb>2</tpAmb><finNFe>1</finNFe>"
                + "<indFinal>0</indFinal><indPres>0</indPres><procEmi>0</procEmi><verProc>1</verProc></ide>"
                + "<emit><CNPJ>11222333000181</CNPJ><xNome>ATACADO XML LTDA</xNome><xFant>ATACADO XML</xFant><enderEmit>" + ender + "</enderEmit><IE>111111111111</IE><CRT>3</CRT></emit>"
                + "<dest><CNPJ>99999999999999</CNPJ><xNome>EMPRESA</xNome><enderDest>" + ender + "</enderDest><indIEDest>9</indIEDest></dest>"
                + "<det nItem=\"1\"><prod><cProd>A1</cProd><cEAN>SEM GTIN</cEAN><xProd>PARAFUSO CX</xProd><NCM>73181500</NCM><CFOP>5102</CFOP><uCom>UN</uCom>"
                + "<qCom>1.0000</qCom><vUnCom>58.8000</vUnCom><vProd>58.80</vProd><cEANTrib>SEM GTIN</cEANTrib><uTrib>UN</uTrib><qTrib>1.0000</qTrib><vUnTrib>58.8000</vUnTrib><indTot>1</indTot></prod>"
                + "<imposto><ICMS><ICMS00><orig>0</orig><CST>00</CST><modBC>3</modBC><vBC>58.80</vBC><pICMS>0.00</pICMS><vICMS>0.00</vICMS></ICMS00></ICMS>"
                + "<PIS><PISNT><CST>07</CST></PISNT></PIS><COFINS><COFINSNT><CST>07</CST></COFINSNT></COFINS></imposto></det>"
                + "<total><ICMSTot><vBC>58.80</vBC><vICMS>0.00</vICMS><vICMSDeson>0.00</vICMSDeson><vFCP>0.00</vFCP><vBCST>0.00</vBCST><vST>0.00</vST><vFCPST>0.00</vFCPST>"
                + "<vFCPSTRet>0.00</vFCPSTRet><vProd>58.80</vProd><vFrete>0.00</vFrete><vSeg>0.00</vSeg><vDesc>0.00</vDesc><vII>0.00</vII><vIPI>0.00</vIPI>"
                + "<vIPIDevol>0.00</vIPIDevol><vPIS>0.00</vPIS><vCOFINS>0.00</vCOFINS><vOutro>0.00</vOutro><vNF>58.80</vNF></ICMSTot></total>"
                + "<transp><modFrete>9</modFrete></transp>"
                + "<cobr><fat><nFat>4321</nFat><vOrig>58.80</vOrig><vDesc>0.00</vDesc><vLiq>58.80</vLiq></fat>"
                + "<dup><nDup>001</nDup><dVenc>2027-01-14</dVenc><vDup>29.40</vDup></dup><dup><nDup>002</nDup><dVenc>2027-02-14</dVenc><vDup>29.40</vDup></dup></cobr>"
                + "<pag><detPag><tPag>15</tPag><vPag>58.80</vPag></detPag></pag></infNFe></NFe>"
                + "<protNFe versao=\"4.00\"><infProt><tpAmb>2</tpAmb><verAplic>SP</verAplic><chNFe>" + chave + "</chNFe><dhRecbto>2026-12-14T10:01:00-03:00</dhRecbto>"
                + "<nProt>135260000000001</nProt><digVal>AAAA</digVal><cStat>100</cStat><xMotivo>Autorizado o uso da NF-e</xMotivo></infProt></protNFe></nfeProc>";
    }
}
