package com.galrinia.formulario.financeiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.Piloto;
import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.estoque.FormRecebimentoProdutoTest;
import com.galrinia.formulario.util.ExibeMensagem;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.Window;
import java.io.File;
import java.util.Base64;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JTable;

import org.junit.Test;

import pix.ServidorPixJuno;

/**
 * Online charges: a Juno PIX charge that a sale left pending is consulted before it was sent
 * (refused, marked not found), transmitted to the PIX API's replacement (txid, BR Code, QR code
 * image), consulted while open, and consulted again after the payer pays it.
 */
public class FormCobrancaIntegracaoTest {

    private static final String BANCO = "galt_fin_pix";

    @Test
    public void pixJunoTransmiteEConsultaPagamento() throws Exception {
        Sessao.entrar(BANCO);
        ServidorPixJuno juno = new ServidorPixJuno("CLIENTE1", "SEGREDO1", "RECURSO1", "LOJA EXEMPLO", "CURITIBA");
        System.setProperty("juno.url", juno.endereco());
        // Juno's keys typed on the company configuration
        FormRecebimentoProdutoTest.configurarEmpresa("txtJunoAtivarCobranca", "txtJunoClienteId=CLIENTE1", "txtJunoSecretId=SEGREDO1",
                "txtJunoTokenPrivado=RECURSO1", "txtJunoPixKey=loja@exemplo.com.br");
        PostgresDeTeste.executar(BANCO, "insert into cobranca_integracao (id, identificador, nome_cliente, tipo_cobranca,"
                + " data_hora_cobranca, data_vencimento, valor, estatus_cobranca, descricao, idusuario)"
                + " values (1, 'PIX-1', 'CONSUMIDOR FINAL', 'JUNO_PIX', now(), current_date, 25.50, 'PENDENTE', 'PIX ID [ PIX-1 ]', 1)");

        Window tela = Sessao.abrirMenu("Receber / Pagar", "Cobranças (boleto e Pix)");
        JTable tabela = (JTable) Piloto.campo(tela, "tbRegistros");
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(tela, "btConsultar");
        fecharMensagem("Pix ainda não transmitido");
        assertEquals("NAO_ENCONTRADA", PostgresDeTeste.esperarValor(BANCO, "select estatus_cobranca from cobranca_integracao where estatus_cobranca = 'NAO_ENCONTRADA'"));

        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(tela, "btTransmitir");
        String txid = PostgresDeTeste.esperarValor(BANCO, "select tx_id_pix from cobranca_integracao where tx_id_pix is not null");
        String brCode = juno.cobrancas.get(txid).get("brcode").getAsString();
        assertTrue(brCode, brCode.startsWith("000201010212") && brCode.contains("0014br.gov.bcb.pix") && brCode.contains("540525.50"));
        assertEquals(brCode, new String(Base64.getDecoder().decode(PostgresDeTeste.valor(BANCO, "select qrcode_base64 from cobranca_integracao")), "UTF-8"));
        assertEquals("loja@exemplo.com.br", juno.cobrancas.get(txid).get("chave").getAsString());
        File png = new File("Temp", txid + ".png");
        // the program writes the QR image after it stores the charge's txid: read until it is whole;
        // the image is a generated code alone, which the reader's search for a code in a photo misses for some txids
        String lido = null;
        for (int i = 0; i < 100 && lido == null; i++) {
            try {
                lido = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                        new BufferedImageLuminanceSource(ImageIO.read(png)))), Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (Exception e) {
                Thread.sleep(300);
            }
        }
        assertEquals(brCode, lido);

        assertEquals("ATIVA", consultar(tela, tabela, "NAO_ENCONTRADA"));
        juno.pagar(txid);
        assertEquals("CONCLUIDA", consultar(tela, tabela, "ATIVA"));
        assertEquals("CONCLUIDA", PostgresDeTeste.valor(BANCO, "select estatus_cobranca from cobranca_integracao"));
        juno.parar();
    }

    /** Presses Consultar and waits for the row's state to leave the one it had. */
    private static String consultar(Window tela, JTable tabela, String anterior) throws Exception {
        Sessao.naTela(() -> tabela.setRowSelectionInterval(0, 0));
        Sessao.clicar(tela, "btConsultar");
        long fim = System.currentTimeMillis() + 30000;
        String[] estado = new String[1];
        do {
            Thread.sleep(300);
            Sessao.naTela(() -> estado[0] = String.valueOf(tabela.getValueAt(0, 0)));
        } while (estado[0].equals(anterior) && System.currentTimeMillis() < fim);
        return estado[0];
    }

    private static void fecharMensagem(String texto) throws Exception {
        Window mensagem = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(mensagem), Sessao.textos(mensagem).contains(texto));
        Sessao.clicar(mensagem, "btSim1");
    }
}
