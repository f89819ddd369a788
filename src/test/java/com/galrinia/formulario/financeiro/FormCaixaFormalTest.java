package com.galrinia.formulario.financeiro;

import static com.galrinia.formulario.financeiro.FormChequesTest.digitar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galrinia.PostgresDeTeste;
import com.galrinia.Sessao;
import com.galrinia.formulario.util.ExibeMensagem;
import com.galrinia.formulario.util.RetornaSimNao;

import java.awt.Window;

import org.junit.Test;

/**
 * The cash register from the menu: open it with a starting balance, a supply, a withdrawal (once
 * with a zero amount, which the screen refuses), the totals of the register, and the closing,
 * which credits the register's amount to the company's wallet (its print is declined: the closing
 * report's template is not in the repository).
 */
public class FormCaixaFormalTest {

    private static final String BANCO = "galt_financeiro_caixa";

    @Test
    public void abreMovimentaEFechaOCaixa() throws Exception {
        Sessao.entrar(BANCO);
        Sessao.abrirMenu("Caixa", "Visualizar caixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof ExibeMensagem, 30), "btSim1");
        Window abrir = Sessao.esperar(w -> w instanceof FormAbrirCaixaFormal, 30);
        digitar(abrir, "txtValor", "100,00");
        Sessao.clicar(abrir, "btConfirma");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.esperar(w -> !abrir.isShowing(), 30);

        Window caixa = Sessao.abrirMenu("Caixa", "Visualizar caixa");
        assertTrue(Sessao.textos(caixa), Sessao.textos(caixa).contains("(ABERTO)"));
        Sessao.clicar(caixa, "btSuprimento");
        Window suprimento = Sessao.esperar(w -> w instanceof FormRegistraSuprimentoFormal, 30);
        digitar(suprimento, "txtValor", "50,00");
        digitar(suprimento, "txtDescricaoSuprimento", "troco extra");
        Sessao.clicar(suprimento, "btSim");
        Sessao.esperar(w -> !suprimento.isShowing() && w == caixa, 30);

        Sessao.clicar(caixa, "btSangria");
        Window sangria = Sessao.esperar(w -> w instanceof FormRegistraSangriaFormalSemObjetoDeCusto, 30);
        digitar(sangria, "txtValor", "0,00");
        digitar(sangria, "txtDescricao", "deposito");
        Sessao.clicar(sangria, "btSim");
        Window recusa = Sessao.esperar(w -> w instanceof ExibeMensagem, 30);
        assertTrue(Sessao.textos(recusa).contains("Valor inválido"));
        Sessao.clicar(recusa, "btSim1");
        digitar(sangria, "txtValor", "30,00");
        Sessao.clicar(sangria, "btSim");
        Sessao.esperar(w -> !sangria.isShowing() && w == caixa, 30);
        String totais = Sessao.textos(caixa);
        assertTrue(totais, totais.contains("Suprimentos | 150,00 | Sangrias | 30,00 | Total do caixa | 120,00"));

        Sessao.clicar(caixa, "btFecharCaixa");
        Sessao.clicar(Sessao.esperar(w -> w instanceof RetornaSimNao, 30), "btSim");
        Sessao.clicar(Sessao.esperar(w -> w instanceof FormConfirmaImpressaoFechamentoCaixa, 30), "btNao");
        Sessao.esperar(w -> !caixa.isShowing(), 30);
        assertEquals("false 120.00000", valor("select status || ' ' || valor_fechamento from caixa"));
        assertEquals("120.00 120.00", valor("select m.valor || ' ' || c.saldo from movimento_carteira m join carteira c on c.id = m.idcarteira"));
    }


    static String valor(String sql) throws Exception {
        return PostgresDeTeste.valor(BANCO, sql);
    }
}
