package com.galrinia.modelo;
import com.galrinia.dto.tef.TefComprovante;
import com.galrinia.enumerador.EEstadoVendaEnun;
import com.galrinia.enumerador.ELocalVenda;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormConfirmaTipoImpressaoOrcamento;
import com.galrinia.helpers.impressora.matricial.ImpressoraMatricialSemAcessarBanco;
import com.galrinia.helpers.tef.TefImprimirComprovante;
import com.galrinia.helpers.venda.VendaConfirmarEntregaDeItens;
import com.galrinia.helpers.venda.VendaImprimirCupomPDV;
import com.galrinia.helpers.venda.VendaImprimirCupomPedido;
import com.galrinia.helpers.venda.VendaImprimirFichaProduto;
import com.galrinia.helpers.venda.VendaImprimirOrcamento;
import com.galrinia.integracao.tef.sitef.exception.TefException;
import com.galrinia.integracao.tef.sitef.tef.TransacaoTef;
import com.galrinia.interfaces.EfetuaPagamento;
import com.galrinia.interfaces.VendaFiscal;
import com.galrinia.repositorio.MesaRepository;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProcessandoRotina;

import java.awt.HeadlessException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.persistence.Entity;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

@Entity
@Table(name = "venda")
@NamedQueries({
        @NamedQuery(name = "Venda.findAll", query = "SELECT v FROM Venda v"),
        @NamedQuery(name = "Venda.findById", query = "SELECT v FROM Venda v WHERE v.id = :id"),
        @NamedQuery(name = "Venda.findByDtVenda", query = "SELECT v FROM Venda v WHERE v.dtVenda = :dtVenda"),
        @NamedQuery(name = "Venda.findByValorDesconto", query = "SELECT v FROM Venda v WHERE v.valorDesconto = :valorDesconto"),
        @NamedQuery(name = "Venda.findByValorAcrescimento", query = "SELECT v FROM Venda v WHERE v.valorAcrescimento = :valorAcrescimento"),
        @NamedQuery(name = "Venda.findByValorTotal", query = "SELECT v FROM Venda v WHERE v.valorTotal = :valorTotal"),
        @NamedQuery(name = "Venda.findByEstado", query = "SELECT v FROM Venda v WHERE v.estadoVenda = :estadoVenda"),
        @NamedQuery(name = "Venda.findByformaPagamentoIdcaixa", query = "SELECT SUM(v.valorTotal) FROM Venda v WHERE v.caixa = :caixa")
})
public class Venda implements Serializable, EfetuaPagamento, VendaFiscal {

    private static Logger logger = Logger.getLogger(Venda.class);
    private Caixa caixa;
    private EEstadoVendaEnun estadoVenda = EEstadoVendaEnun.ABERTA;

    private ELocalVenda localVenda = ELocalVenda.PDV;

    private List<VendaPagamento> vendaPagamentoList = new ArrayList<VendaPagamento>();
    private List<VendaProduto> vendaProdutoList = new ArrayList<VendaProduto>();
    private Boolean vendaExterna = Boolean.FALSE;
    private Boolean vendaExternaConfirmada = Boolean.FALSE;
    private Boolean fechadaVendaComanda = Boolean.FALSE;
    private Boolean geradoBoleto = Boolean.FALSE;

    // Matrix printing happens only on a yes. A no still opens the quote or receipt, while a yes
    // opens it only under getVendaPreVendaAbrirComprovanteFinalizar.
    private void imprimirPedidoMatricial() {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        if (MensagemUtil.mensagemConfirmacao("Imprimir pedido ?") == JOptionPane.YES_OPTION) {
            ImpressoraMatricialSemAcessarBanco impressora = new ImpressoraMatricialSemAcessarBanco();
            impressora.imprimir(this);
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPreVendaAbrirComprovanteFinalizar()) {
                // RETAGUARDA picks roll or A4 from getVendaRetaguardaImprimirCupom, and every
                // other location always uses roll. The same choice is repeated in the no branch,
                // so layout changes must touch both.
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (isOrcamento()) {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirCupomPDV.visualizarBobina(this);
                        } else {
                            vendaImprimirCupomPDV.visualizarA4(this);
                        }
                    }
                } else {
                    if (isOrcamento()) {
                        vendaImprimirOrcamento.chamarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    }
                }
            }
        } else {
            ProcessandoRotina.exibir();
            if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                if (isOrcamento()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirOrcamento.chamarBobina(this);
                    } else {
                        vendaImprimirOrcamento.chamarA4(this);
                    }
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                }
            } else {
                if (isOrcamento()) {
                    vendaImprimirOrcamento.chamarBobina(this);
                } else {
                    vendaImprimirCupomPDV.visualizarBobina(this);
                }
            }
        }
    }

    // Matrix printing needs both the machine parameter and the company setting. With only the
    // machine flag set, a message appears and nothing prints.
    private void processarImpressaoVendaAntigo() throws HeadlessException {
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                    imprimirPedidoMatricial();
                } else {
                    MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                }
            } else {
                vendaImprimirCupomPDV.imprimir(this);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                } else {
                    // Outside RETAGUARDA, the layout here follows the company setting
                    // getCupomPdvA4, not the machine flag.
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getCupomPdvA4()) {
                        vendaImprimirCupomPDV.visualizarA4(this);
                    } else {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    }

                }
            }
        }
    }

    private void processarImpressaoVendaCreditoAntigo() throws HeadlessException {
        VendaImprimirCupomPDV vendaImprimirCupomPDV = new VendaImprimirCupomPDV();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirPedidoMatricial()) {
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoMatricial()) {
                    imprimirPedidoMatricial();
                } else {
                    MensagemUtil.mensagemGrande("Máquina configurada para imprimir pedido matricial mas empresa não está habilitada nas configurações");
                }
            } else if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaCreditoConfirmarImpressao()) {
                if (MensagemUtil.confirmacao("Imprimir comprovante ?")) {
                    vendaImprimirCupomPDV.imprimirSemPerguntar(this);
                } else {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        // The A4 view shows the progress indicator with its own message first.
                        ProcessandoRotina.exibir("Visualizando registro..");
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                }
            } else {
                vendaImprimirCupomPDV.imprimirSemPerguntar(this);
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirCupomPDV.visualizarBobina(this);
                    } else {
                        ProcessandoRotina.exibir("Visualizando registro..");
                        vendaImprimirCupomPDV.visualizarA4(this);
                    }
                } else {
                    vendaImprimirCupomPDV.visualizarBobina(this);
                }
            }
        }
    }

    private void processarImpressaoOrcamentoAntigo() throws HeadlessException {
        VendaImprimirOrcamento vendaImprimirOrcamento = new VendaImprimirOrcamento();
        if (FormPrincipal.PARAMETRO_SISTEMA.getHabilitarImpressaoCupom()) {
            // Automatic printing never asks for a layout. Outside RETAGUARDA it always prints
            // roll.
            if (FormPrincipal.PARAMETRO_SISTEMA.getImprimirOrcamentoAutomaticamente()) {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                        vendaImprimirOrcamento.imprimir(this);
                    } else {
                        vendaImprimirOrcamento.imprimirA4(this);
                    }
                } else {
                    vendaImprimirOrcamento.imprimir(this);
                }
            } else {
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        // The sale is assigned to the dialog instance before the dialog is shown.
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    }
                } else {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        vendaImprimirOrcamento.chamarBobina(this);
                    }
                }
            }
        } else if (FormPrincipal.PARAMETRO_SISTEMA.getVisualizarCupom()) {
            ProcessandoRotina.fechar();
            if (MensagemUtil.confirmacao("Visualizar cupom da venda ?")) {
                // In view-only mode, only RETAGUARDA offers the layout dialog. Other locations
                // always open roll.
                if (localVenda.equals(ELocalVenda.RETAGUARDA)) {
                    if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaOrcamentoPerfuntarModeloAoFechar()) {
                        JDialog janela = FormConfirmaTipoImpressaoOrcamento.getInstancia();
                        FormConfirmaTipoImpressaoOrcamento.getInstancia().venda = this;
                        ChamarDialog.chamar(janela, true);
                    } else {
                        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaRetaguardaImprimirCupom()) {
                            vendaImprimirOrcamento.chamarBobina(this);
                        } else {
                            vendaImprimirOrcamento.chamarA4(this);
                        }
                    }
                } else {
                    vendaImprimirOrcamento.chamarBobina(this);
                }
            }
        }
    }

    // Sheets print at save only when the machine enables them and the company does not already
    // print them at getImprimirFichaProdutoLancamento. imprimirFichaProdutoSalvar then acts only
    // for ANDAMENTO.
    public void imprimirFichasAoSalvar() {
        if (FormPrincipal.PARAMETRO_SISTEMA.getVendaImprimirFichaProduto()) {
            if (!FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirFichaProdutoLancamento()) {
                imprimirFichaProdutoSalvar();
            }
        }
    }

    public void imprimirFichaProduto() {
        // Sales in any state other than FECHADA print nothing, without a message.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    public void imprimirFichaProdutoPendentes() {
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA)) {
            VendaImprimirFichaProduto.imprimirPendentes(this);
        }
    }

    public void imprimirFichaProdutoSalvar() {
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            VendaImprimirFichaProduto.imprimir(this);
        }
    }

    public void gravar() {
        // A caixa already set is kept. Only a missing one falls back to the main form's current
        // caixa.
        if (caixa == null) {
            caixa = FormPrincipal.CAIXA;
        }

        VendaRepository vendaRepository = new VendaRepository();
        new MesaRepository();

        logger.info("Verificando se é uma venda externa");
        // Unboxing a null Boolean throws NullPointerException. That is why the flags start as
        // FALSE rather than null.
        if (vendaExterna) {
            vendaExternaConfirmada = true;
        }

        logger.info("Calculando valores de pagamento da venda");
        calcularValoresDoPagamento();

        logger.info("Criando cliente da venda");

        logger.info("Ordenando itens da venda");
        // VendaProduto must be Comparable. The list is sorted in place, so the saved item order
        // follows this sort.
        Collections.sort(vendaProdutoList);

        logger.info("Calculando servicos da venda");
        calculaServicosDaVenda();

        logger.info("Calculando produtos da venda");
        calculaProdutosDaVenda();

        logger.info("Processando pontos");
        processarValoresPontosCreditoVenda();

        logger.info("Validando de a venda está fechada");
        // Delivery registration runs only for non-quote sales. The progress indicator is closed
        // around it and reopened afterwards.
        if (!this.isOrcamento()) {
            ProcessandoRotina.fechar();
            VendaConfirmarEntregaDeItens.registrar(this);
            ProcessandoRotina.exibir();
        }

        logger.info("Verificando de a venda é vinculada a comanda");
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) && localVenda.equals(ELocalVenda.MOBILE)) {
            // This flag is only set, never cleared. It becomes true once a MOBILE sale is saved
            // while FECHADA.
            fechadaVendaComanda = true;
        }

        logger.info("Validando fechamento da venda");
        // Only FECHADA and EM_PAGAMENTO sales get TEF finalization and the boleto check. ABERTA
        // and ANDAMENTO skip both.
        if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTef()) {
                if (this.possuiPagamentoTef()) {
                    // If finalizaTefInterativo throws, the sale is not marked as TEF-finalized and
                    // no vouchers print. The exception only raises a message, and gravar still
                    // goes on to save the sale.
                    try {
                        TransacaoTef.finalizaTefInterativo(true);
                        this.marcarComoFinalizadoTef();
                        MensagemUtil.mensagemGrande("Imprimir comprovante de TEF");
                        ProcessandoRotina.exibir("IMPRIMINDO COMPROVANTES TEF");
                        // Only payments with a non-blank card authorization code print vouchers.
                        // Each one prints two: first-copy content, then second-copy content.
                        for (VendaPagamento pag : vendaPagamentoList) {
                            if (StringUtils.isNotBlank(pag.getCodigoAutorizacaoCartao())) {
                                TefComprovante dto = new TefComprovante();
                                dto.setTitulo("TEF IMPRESSAO 1-VIA");
                                dto.setConteudo(pag.getImpressao1Via());
                                TefImprimirComprovante.imprimir(dto);
                                TefComprovante dto2 = new TefComprovante();
                                dto2.setTitulo("TEF IMPRESSAO 2-VIA");
                                dto2.setConteudo(pag.getImpressao2Via());
                                TefImprimirComprovante.imprimir(dto2);
                            }
                        }
                    } catch (TefException ex) {
                        MensagemUtil.mensagemGrande(ex.getMessage());
                    }
                } else {
                    // With TEF disabled, or with no TEF payment, a closed sale is marked finalized
                    // without any TEF call.
                    this.marcarComoFinalizadoTef();
                }
            } else {
                this.marcarComoFinalizadoTef();
            }

            if (FormPrincipal.EMPRESA_CONFIGURACAO.getBoletoAtivarUsoBoleto()) {
                logger.info("Validando de a venda possui boletos");
                if (vendaComPagamentoBoleto()) {
                    // This flag is only ever set to true here. A sale saved again without a boleto
                    // keeps an earlier true value.
                    this.geradoBoleto = true;
                }
            }
        }

        logger.info("Validando moedas da venda");
        processarQuantidadeMoedas();

        logger.info("Verificando se existe produto no grupo de combustivel");
        // Every item must have a product, or getProduto() fails here. Only products flagged for
        // the fuel group get their meter reading filled.
        vendaProdutoList.stream().forEach((objeto) -> {
            if (objeto.getProduto().getExibirGrupoCombNfe()) {
                objeto.preencherEncerrante();
            }
        });

        // ANDAMENTO prints orders under the quote-closing flag, FECHADA and EM_PAGAMENTO under the
        // sale-closing flag. Any other state prints no orders.
        if (estadoVenda.equals(EEstadoVendaEnun.ANDAMENTO)) {
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharOrcamento()) {
                VendaImprimirCupomPedido.imprimirPedidos(this.vendaProdutoList);
            }
        } else if (estadoVenda.equals(EEstadoVendaEnun.FECHADA) || estadoVenda.equals(EEstadoVendaEnun.EM_PAGAMENTO)) {
            logger.info("Validando impressão de pedidos");
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getImprimirPedidoFecharVenda()) {
                VendaImprimirCupomPedido.imprimirPedidos(this.vendaProdutoList);
            }
        }

        // Saving comes after every calculation and every print above. Order tickets and TEF
        // vouchers are already out if salvar fails.
        logger.info("Gravando no banco a venda");
        vendaRepository.salvar(this);
        logger.info("Processando créditos de cliente");
        // Customer credit is processed only after salvar returns. If salvar throws, this step does
        // not run.
        processarPagamentoCreditoCliente();
    }

}
