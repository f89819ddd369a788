/*
 * Builds one sale line (VendaProduto) at the point-of-sale screen, either from a product or from a
 * service-order item, and appends it to the sale when the stock rules allow. adicionar and
 * adicionarOS follow the same path. They gather an optional unit, custom quantity and add-ons
 * through dialogs, pick a unit price and fill the line with adcionaItemVenda. Then they build any
 * composition, run the lot or grade checks that decide whether venda.adicionarProduto is called,
 * refresh the sale screen and set the line's note. Both use the FormVendaTabela singleton and its
 * shared fields, notably tamanhoSelecionado and garcomPedido. Most of the work happens only while
 * its estadoPDV flag is true. adicionar also records in-progress lines, opens commission dialogs
 * and hands the sale to the quantity-discount check.
 */
package com.galrinia.helpers.venda;

import com.galrinia.enumerador.ETipoProduto;
import com.galrinia.enumerador.EUnidadeMedida;
import com.galrinia.formulario.FormPrincipal;
import com.galrinia.formulario.util.FormComposicaoProduto;
import com.galrinia.formulario.venda.FormVendaInformarTamanhoPDV;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPagoVendedor;
import com.galrinia.formulario.venda.FormVendaProdutoInformarValorPorcentagemPaga;
import com.galrinia.formulario.venda.FormVendaTabela;
import com.galrinia.formulario.venda.FormVendaTabelaLanchonete;
import com.galrinia.modelo.OrdemServicoItem;
import com.galrinia.modelo.Produto;
import com.galrinia.modelo.ProdutoVendaProdutoAdicional;
import com.galrinia.modelo.PromocaoSemanaProduto;
import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaProduto;
import com.galrinia.modelo.VendaProdutoAdicional;
import com.galrinia.modelo.VendaProdutoVendaProdutoAdicional;
import com.galrinia.repositorio.VendaCaixaAndamentoRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.ChamarDialog;
import com.galrinia.util.InserirImagemJLabel;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.ProdutoDevolvePrecoTabelaDePreco;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.apache.commons.lang3.StringUtils;

/**
 * Keeps no per-call state in fields. Every call builds a new VendaProduto and works through the
 * static settings of FormPrincipal and the shared state of FormVendaTabela.
 */
public class VendaAdicionarItemGradePDV {

    /**
     * Created once at class load and shared by every call. Only adicionar uses it, passing it to
     * VendaCaixaAndamentoUtil.gravar.
     */
    private static VendaCaixaAndamentoRepository vendaCaixaAndamentoRepository = new VendaCaixaAndamentoRepository();

    /**
     * Adds product p to venda and returns nothing, so callers see the outcome only through venda's
     * list and the screen. quantidade and acrescimos are reassigned locally. quantidade can be
     * converted by a chosen unit, replaced by a size's represented quantity, or turned into the
     * price for the loose-sale product, and acrescimos grows by the add-on total. When the stock
     * checks reject the line it is not added, but the screen updates, the note handling and the
     * later dialogs still run on that line.
     */
    public static void adicionar(final Venda venda, final Produto p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos) {

        // Every pricing branch in the PDV path assigns this. It feeds both the unit price and the
        // information label, so it stays zero only when estadoPDV is false.
        BigDecimal precoVenda = BigDecimal.ZERO;
        final VendaProduto vendaProdutoGrade = new VendaProduto();
        vendaProdutoGrade.setOperador(FormPrincipal.USUARIO_AUTENTICADO);
        vendaProdutoGrade.setAlicotaICMSSaida(p.getAlicotaICMSSaida());
        vendaProdutoGrade.setAlicotaIPISaida(p.getAlicotaIPISaida());
        // One-based position the item will take. With three items in the list this is 4. It is
        // taken before anything is added, and it is reused for the in-progress record once the
        // stock checks have added the item.
        final int sequencia = venda.getVendaProdutoList().size() + 1;

        // Asks for the client only before the first line, when the list is empty, the client is
        // unidentified and the company setting is on. This runs even when estadoPDV is false.
        if (venda.getVendaProdutoList().isEmpty() && venda.naoIdentificadoCliente() && FormPrincipal.EMPRESA_CONFIGURACAO.getVendaIdentificarClienteInicioVenda()) {
            FormVendaTabela.getInstancia().chamarIdentificadorDaVenda();
        }


        // When estadoPDV is false nothing else happens: no line is built, nothing is added to the
        // sale and the screen is not touched.
        if (FormVendaTabela.getInstancia().estadoPDV) {
            // Collects the line's description in order: the product text, then " - name" for each
            // add-on, then " T. size" for a chosen size. The result is passed to adcionaItemVenda.
            StringBuilder valor = new StringBuilder();
            valor.append(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricaoId() : p.getDescricao());
            // Only the Confirmar choice (YES_OPTION) applies the unit. "Usar unidade padrão" or
            // closing the dialog leaves both the unit and quantidade unchanged.
            if (p.getInformarUnidadeDaVenda()) {
                JComboBox input = new JComboBox();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                VendaAdicionarItemGradePDV.buscarUnidades(input);
                Object[] message = new Object[]{"<html><h2>Selecione a unidade</h2></html>\n", input};
                String[] options = new String[]{"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message,
                        "Informar CFOP para emissão da NF-e", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null,
                        options, options[0]);
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                        // The product converts the quantity for the chosen unit. This happens
                        // before any pricing and before adcionaItemVenda, so the stock checks and
                        // the label both use the converted value.
                        quantidade = p.calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                }

            }

            if (p.getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();

                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();

                // The prompt uses the configured field name, or falls back to the word itens when
                // no name is set.
                Object[] message = new Object[]{"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html>\n", input};
                String[] options = new String[]{"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message,
                        "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null,
                        options, options[0]);

                // The typed text is parsed before the choice is checked, so it is read even on
                // Cancelar. Confirmar stores the parsed value and Cancelar stores zero. Closing
                // the dialog gives CLOSED_OPTION, which the switch does not match, so the field is
                // left unset. Only quantidadeUnidadeVendida changes here; the quantity used for
                // price and stock does not.
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

                switch (result) {
                    case JOptionPane.YES_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                        break;
                    case JOptionPane.NO_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(BigDecimal.ZERO);
                        break;
                }
            }


            // In food mode, the add-ons marked on the snack screen's table are attached to this
            // line. Their names go into the description, and their charged part goes into
            // acrescimos rather than into the unit price.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                BigDecimal totalAdicional = BigDecimal.ZERO;
                List<VendaProdutoAdicional> produtosAdicionaisDaVenda = new ArrayList<VendaProdutoAdicional>();
                final List adicionaisDesteItem = new ArrayList();
                long quantidadeExistente = 0;
                // Both branches read the same table model. They differ only in when an uncharged
                // add-on is marked selecionado. Here it is marked when the count from
                // VerificaExistenciaItemAdicional.verificar for it on this line reaches the
                // product's free allowance.
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
                    produtosAdicionaisDaVenda = FormVendaTabelaLanchonete.getInstancia().tableModelVendaVendaProdutoAdicional.getData();
                    for (VendaProdutoAdicional vpa : produtosAdicionaisDaVenda) {
                        if (vpa.getCobrado()) {
                            vpa.setSelecionado(true);
                        } else {
                            // The count is taken against the add-ons already attached to this line
                            // during this loop, so earlier entries in the table affect later ones.
                            quantidadeExistente = VerificaExistenciaItemAdicional.verificar(vendaProdutoGrade.getVendaProdutoAdicionalList(), vpa);

                            if (quantidadeExistente >= p.getQuantidadeAdicionais()) {
                                vpa.setSelecionado(true);
                            }
                        }
                        vendaProdutoGrade.adicionarAdicional(vpa);
                    }

                    // Every add-on flagged cobrado is charged. The others are counted in list
                    // order, and only those past the free allowance are charged; selecionado plays
                    // no part in the total. Example: allowance 2, uncharged add-ons worth 1.50,
                    // 2.00 and 3.00, plus one charged add-on worth 4.00. i goes 1, 2, 3, so only
                    // the 3.00 is charged among the free kind and totalAdicional is 7.00.
                    int quantidadeGratis = p.getQuantidadeAdicionais();

                    int i = 0;

                    for (VendaProdutoVendaProdutoAdicional vpadd : vendaProdutoGrade.getVendaProdutoAdicionalList()) {
                        if (vpadd.getVendaProdutoAdicional().getCobrado()) {
                            totalAdicional = totalAdicional.add(vpadd.getValor());
                        } else {
                            i++;
                            if (i > quantidadeGratis) {
                                totalAdicional = totalAdicional.add(vpadd.getValor());
                            }
                        }
                    }

                } else {
                    // Same table as the other branch. The selection test here compares the line's
                    // current add-on count with the allowance, not the count of this particular
                    // add-on.
                    produtosAdicionaisDaVenda = FormVendaTabelaLanchonete.getInstancia().tableModelVendaVendaProdutoAdicional.getData();
                    for (VendaProdutoAdicional adicional : produtosAdicionaisDaVenda) {
                        if (adicional.getCobrado()) {
                            adicional.setSelecionado(true);
                        } else {
                            if (vendaProdutoGrade.getVendaProdutoAdicionalList().size() > p.getQuantidadeAdicionais()) {
                                adicional.setSelecionado(true);
                            }
                        }
                        vendaProdutoGrade.adicionarAdicional(adicional);
                    }

                    int quantidadeGratis = p.getQuantidadeAdicionais();
                    int i = 0;
                    // Prints each attached add-on name to standard output; this has no effect on
                    // the line.
                    vendaProdutoGrade.getVendaProdutoAdicionalList().forEach(vpa -> {
                        System.out.println(vpa.getVendaProdutoAdicional().getNome());
                    });

                    // Same charging rule as the other branch: cobrado always counts, and uncharged
                    // ones count only past the allowance in list order.
                    for (VendaProdutoVendaProdutoAdicional vpadd : vendaProdutoGrade.getVendaProdutoAdicionalList()) {
                        if (vpadd.getVendaProdutoAdicional().getCobrado()) {
                            totalAdicional = totalAdicional.add(vpadd.getValor());
                        } else {
                            i++;
                            if (i > quantidadeGratis) {
                                totalAdicional = totalAdicional.add(vpadd.getValor());
                            }
                        }
                    }
                }

                for (VendaProdutoVendaProdutoAdicional adicional : vendaProdutoGrade.getVendaProdutoAdicionalList()) {
                    valor.append(" - " + adicional.getVendaProdutoAdicional().getNome());
                }

                // The add-on total travels in acrescimos to adcionaItemVenda. It is not part of
                // precoVenda, so the information label below does not show it.
                acrescimos = acrescimos.add(totalAdicional);
            }

            // Pricing takes the first match in this order: credit-sale mode, the loose-sale
            // product, per-size pricing, the weekly promotion, entry mode at cost, then the sale
            // price with an optional price table.
            if (FormVendaTabela.MODO_VENDA == true) {
                precoVenda = p.getPrecoVendaCredito();
                vendaProdutoGrade.setPrecoUnidade(p.getPrecoVendaCredito());
            } else if (p.getCodigo().equals(FormPrincipal.PARAMETRO_SISTEMA.getCodigoProdutoVendaAvulsa())) {
                // For the loose-sale product, the caller's quantity is the amount the operator
                // typed. A quantity of 12.50 becomes one unit priced at 12.50.
                precoVenda = quantidade;
                quantidade = BigDecimal.ONE;
                vendaProdutoGrade.setPrecoUnidade(precoVenda);
            } else {
                // In food mode the size must already be chosen on FormVendaTabela. Otherwise the
                // size dialog is opened, and tamanhoSelecionado is read after ChamarDialog.chamar
                // returns. A chosen size sets the price, replaces quantidade with the size's
                // represented quantity and adds its name to the description. With no size chosen,
                // a warning is shown and the product's sale price is used.
                if (p.getInformarTamanhoDuranteVenda()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                        if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                            precoVenda = p.precoPorTamanho(FormVendaTabela.getInstancia().tamanhoSelecionado);
                            quantidade = FormVendaTabela.getInstancia().tamanhoSelecionado.getQuantidadeRepresentada();
                            valor.append(" T. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome());
                            // tamanhoSelecionado lives on the shared FormVendaTabela instance.
                            // Clearing it keeps the next sized product from being priced with this
                            // size.
                            FormVendaTabela.getInstancia().tamanhoSelecionado = null;
                        } else {
                            MensagemUtil.mensagemGrande("Tamanho não selecionado, vai ser usado o preço de venda padrão");
                            precoVenda = p.getPrecoVenda();
                        }
                    } else {
                        JDialog janela = FormVendaInformarTamanhoPDV.getInstancia();
                        FormVendaInformarTamanhoPDV.getInstancia().tamanhos = p.getTamanhos();
                        FormVendaInformarTamanhoPDV.getInstancia().adicionarBotoes();
                        // The same size-handling steps follow as in the food-mode branch, but only
                        // after the operator has had the chance to pick a size here.
                        ChamarDialog.chamar(janela, true);

                        if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                            precoVenda = p.precoPorTamanho(FormVendaTabela.getInstancia().tamanhoSelecionado);
                            quantidade = FormVendaTabela.getInstancia().tamanhoSelecionado.getQuantidadeRepresentada();
                            valor.append(" T. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome());
                            FormVendaTabela.getInstancia().tamanhoSelecionado = null;
                        } else {
                            MensagemUtil.mensagemGrande("Tamanho não selecionado, vai ser usado o preço de venda padrão");
                            precoVenda = p.getPrecoVenda();
                        }
                    }

                } else {

                    // The first promotion whose product is active and that promocaoValida accepts
                    // sets the price and ends the loop. Each failing promotion sets the regular
                    // sale price, so when none is valid the result is getPrecoVenda. An empty list
                    // also gives the regular price.
                    if (p.getPromocaoSemana()) {
                        List<PromocaoSemanaProduto> promocoes = p.getPromocoesSemanais();
                        if (promocoes.size() > 0) {
                            for (PromocaoSemanaProduto promocao : promocoes) {
                                if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                                    precoVenda = promocao.valorProdutoPromocao();
                                    break;
                                } else {
                                    precoVenda = p.getPrecoVenda();
                                }
                            }
                        } else {
                            precoVenda = p.getPrecoVenda();
                        }
                    } else {
                        // Entry mode prices at cost. Otherwise the sale price applies, unless the
                        // company enables price tables, in which case
                        // ProdutoDevolvePrecoTabelaDePreco.pdv replaces it.
                        if (FormPrincipal.VENDA_MODO_ENTRADA) {
                            precoVenda = p.getPrecoCusto();
                        } else {
                            precoVenda = p.getPrecoVenda();

                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()) {
                                precoVenda = ProdutoDevolvePrecoTabelaDePreco.pdv(p);
                            }
                        }
                    }
                }
                // This covers only the size, promotion and plain-price paths; the credit and
                // loose-sale paths set the unit price themselves.
                vendaProdutoGrade.setPrecoUnidade(precoVenda);

            }

            // Fills the line from the final quantity, surcharges, discounts and description. It
            // must run before the steps below, which read the product back through
            // vendaProdutoGrade.getProduto(), and nothing else in this method sets that product.
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p, quantidade, acrescimos, descontos, valor.toString());
            final String observacaoGarcom = FormVendaTabela.garcomPedido;

            // For a composite product, its parts are built from the filled line. With the system
            // setting on, the composition dialog opens so the operator can edit them before the
            // stock checks.
            if (p.getTipoProduto() != null && p.getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                CriadorVendaProdutoComposicao criadorVendaProdutoComposicao = new CriadorVendaProdutoComposicao();
                vendaProdutoGrade.setComposicao(criadorVendaProdutoComposicao.criar(vendaProdutoGrade));

                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaEditarComposicaoProdutoComposto()) {
                    JDialog janelaComposicao = FormComposicaoProduto.getInstancia();
                    FormComposicaoProduto.setarProdutosVenda(vendaProdutoGrade);
                    ChamarDialog.chamar(janelaComposicao, true);
                }
            }

            // Lot control is tested first, so a product with both lot and grade control goes
            // through lots only. With validation on, the product must first report lot stock.
            // processarLoteProduto then fills the line's lots. The line is added only if at least
            // one lot is set and totalLotesMenosQuantidade returns true. Each failure shows a
            // message and leaves the sale unchanged.
            if (vendaProdutoGrade.getProduto().getControlarEstoqueComLote()) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeLote()) {
                    if (vendaProdutoGrade.comEstoqueEmLote()) {
                        FormVendaTabela.getInstancia().processarLoteProduto(vendaProdutoGrade);
                        if (vendaProdutoGrade.getLotes().size() > 0) {
                            if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                                // On success the line is appended and the waiter note is cleared
                                // so it does not attach to the next item. The item grid and the
                                // total are then redrawn.
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormVendaTabela.garcomPedido = null;
                                FormVendaTabela.getInstancia().listarItensGrade();
                                FormVendaTabela.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem seus lotes.");
                            }

                        } else {
                            MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem seus lotes.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem lote para venda, favor conferir seu estoque.");
                    }
                } else {
                    // Without lot validation the stock pre-check is skipped. The lots must still
                    // be chosen and must still pass totalLotesMenosQuantidade.
                    FormVendaTabela.getInstancia().processarLoteProduto(vendaProdutoGrade);
                    if (vendaProdutoGrade.getLotes().size() > 0) {
                        if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                            venda.adicionarProduto(vendaProdutoGrade);
                            FormVendaTabela.garcomPedido = null;
                            FormVendaTabela.getInstancia().listarItensGrade();
                            FormVendaTabela.getInstancia().informaTotal();
                        } else {
                            MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem seus lotes.");
                        }

                    } else {
                        MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem seus lotes.");
                    }
                }

            } else if (vendaProdutoGrade.getProduto().getEstoqueComGrade()) {
                // Grade control follows the same rules as lots, using comEstoqueEmGrade,
                // processarGradeProduto and totalGradesMenosQuantidade.
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeGrade()) {
                    if (vendaProdutoGrade.comEstoqueEmGrade()) {
                        FormVendaTabela.getInstancia().processarGradeProduto(vendaProdutoGrade);
                        if (vendaProdutoGrade.getGrades().size() > 0) {
                            if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormVendaTabela.garcomPedido = null;
                                FormVendaTabela.getInstancia().listarItensGrade();
                                FormVendaTabela.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem suas grades.");
                            }

                        } else {
                            MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem suas grades.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem grade para venda, favor conferir seu estoque.");
                    }
                } else {
                    FormVendaTabela.getInstancia().processarGradeProduto(vendaProdutoGrade);
                    if (vendaProdutoGrade.getGrades().size() > 0) {
                        if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                            venda.adicionarProduto(vendaProdutoGrade);
                            FormVendaTabela.garcomPedido = null;
                            FormVendaTabela.getInstancia().listarItensGrade();
                            FormVendaTabela.getInstancia().informaTotal();
                        } else {
                            MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem suas grades.");
                        }

                    } else {
                        MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem suas grades.");
                    }
                }
            } else {
                // Products with neither lot nor grade control are added with no stock check.
                venda.adicionarProduto(vendaProdutoGrade);
                FormVendaTabela.garcomPedido = null;
                FormVendaTabela.getInstancia().listarItensGrade();
                FormVendaTabela.getInstancia().informaTotal();
            }


            // The steps from here run whether or not the line was added. The quantity field is
            // reset to 1 for the next entry.
            FormVendaTabela.getInstancia().jlDescricao.setText(p.getDescricao());
            ((JSpinner.DefaultEditor) FormVendaTabela.getInstancia().txtQuantidade.getEditor()).getTextField().setText("1");
            // Example: quantity 1.5 and price 4.999 show "1.50 <unit> * 4.999 = 7,50". The
            // quantity is cut to two places and the price rounded to three. The product 7.4985 is
            // rounded half-down to two places, giving 7.50, and only the total gets a decimal
            // comma. Surcharges and discounts do not appear.
            FormVendaTabela.getInstancia().lbInformacaoProduto
                    .setText(quantidade.setScale(2, RoundingMode.DOWN) + " " + p.getUnidadeVenda().toString() + " * "
                            + precoVenda.setScale(3, RoundingMode.HALF_EVEN) + " = "
                            + quantidade.multiply(precoVenda).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));


            // With the photo-directory setting on, the image comes from the product's path, and a
            // blank path clears the label. With it off, the stored bytes are used, and null clears
            // the label.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getProdutoAtivarDiretorioDeFotos()) {
                if (StringUtils.isNotBlank(p.getEnderecoFotoDiretorio())) {
                    String enderecoFotoDiretorio = p.getEnderecoFotoDiretorio();
                    InserirImagemJLabel.setarImagem(enderecoFotoDiretorio, FormVendaTabela.getInstancia().lbImagemProduto);
                } else {
                    FormVendaTabela.getInstancia().lbImagemProduto.setIcon(null);
                }
            } else {
                if (p.getFoto() != null) {
                    byte[] foto = p.getFoto();
                    InserirImagemJLabel.setarImagem(foto, FormVendaTabela.getInstancia().lbImagemProduto);
                } else {
                    FormVendaTabela.getInstancia().lbImagemProduto.setIcon(null);
                }
            }
            // The waiter's note is read before the stock checks, which clear garcomPedido when the
            // item is added.
            vendaProdutoGrade.setObservacao(observacaoGarcom);

            // With item notes enabled, a line with no waiter note either prompts the operator,
            // when the product asks for it, or gets "NÃO INFORMADO". With the setting off, the
            // note is always replaced by "PDV", which drops any waiter note.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaPDvInformarObservacaoItem()) {
                if (vendaProdutoGrade.getObservacao() == null) {
                    if (p.getInformarObservacaoNaVendaPdvLanchonete()) {
                        VendaInformarObservacaoItem.informar(vendaProdutoGrade);
                    } else {
                        vendaProdutoGrade.setObservacao("NÃO INFORMADO");
                    }
                }
            } else {
                vendaProdutoGrade.setObservacao("PDV");
            }

            // Runs only when the stock checks above added the item. It records the sequence
            // computed at the start, the product code and the final quantity after any unit, size
            // or loose-sale change.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaGravarVendaCaixaAndamento() && venda.getVendaProdutoList().size() >= sequencia) {
                VendaCaixaAndamentoUtil.gravar(
                        sequencia,
                        vendaProdutoGrade.getProduto().getCodigo(),
                        vendaProdutoGrade.getQuantidade(),
                        vendaCaixaAndamentoRepository
                );
            }

            // Either company setting enables this step. A product paid by percentage gets the
            // percentage dialog; otherwise, one paid by value gets the value dialog. A product
            // never gets both.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() || FormPrincipal.EMPRESA_CONFIGURACAO.getVendaLancarValorPagoVendedor()) {
                if (vendaProdutoGrade.getProduto().getPagarPorcentagem()) {
                    JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
                    FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
                    ChamarDialog.chamar(janela, true);
                } else if (vendaProdutoGrade.getProduto().getPagarValor()) {
                    JDialog janela = FormVendaProdutoInformarValorPagoVendedor.getInstancia();
                    FormVendaProdutoInformarValorPagoVendedor.getInstancia().setarDados(vendaProdutoGrade);
                    ChamarDialog.chamar(janela, true);
                }
            }

            // Hands the whole sale to VerificaItemDescontoQuantidade.verificarSemAplicar once this
            // line's handling is done.
            if (FormPrincipal.EMPRESA_CONFIGURACAO.getAtivarQuantidadeDescontoVenda()) {
                VerificaItemDescontoQuantidade.verificarSemAplicar(venda);
            }
        }
    }

    /**
     * Same flow for a service-order item, priced and stock-checked through its product.
     * Differences: the operator is the item's attendant when one is set, and porcentagem is stored
     * as the operator's paid percentage. There is no loose-sale pricing, no in-progress record, no
     * commission dialog afterwards and no quantity-discount step. The add-on charging rule also
     * differs.
     */
    public static void adicionarOS(final Venda venda, final OrdemServicoItem p, BigDecimal quantidade, BigDecimal acrescimos, BigDecimal descontos, BigDecimal porcentagem) {

        BigDecimal precoVenda = BigDecimal.ZERO;
        final VendaProduto vendaProdutoGrade = new VendaProduto();
        // Falls back to the logged-in user when the item has no attendant.
        vendaProdutoGrade.setOperador(p.getAtendente() == null ? FormPrincipal.USUARIO_AUTENTICADO : p.getAtendente());
        vendaProdutoGrade.setAlicotaICMSSaida(p.getProduto().getAlicotaICMSSaida());
        vendaProdutoGrade.setAlicotaIPISaida(p.getProduto().getAlicotaIPISaida());
        vendaProdutoGrade.setValorPorcentagemPagaOperador(porcentagem);
        final int sequencia = venda.getVendaProdutoList().size() + 1;


        // This runs before the estadoPDV check, so the percentage dialog can appear even when the
        // rest of the line is never built. It edits the same line that porcentagem was just stored
        // on.
        if (FormPrincipal.EMPRESA_CONFIGURACAO.getInformarPorcentagemVendaProdutoPaga() && venda.isInformarPorcentagemPagamentoItem()) {
            JDialog janela = FormVendaProdutoInformarValorPorcentagemPaga.getInstancia();
            FormVendaProdutoInformarValorPorcentagemPaga.getInstancia().setarDados(vendaProdutoGrade);
            ChamarDialog.chamar(janela, true);
        }


        if (FormVendaTabela.getInstancia().estadoPDV) {
            StringBuilder valor = new StringBuilder();
            // With the id setting on, the description is the item's text, a hyphen and the product
            // id. Text X and id 57 give "X-57".
            valor.append(FormPrincipal.PARAMETRO_SISTEMA.getVendaPDVDescricaoComIdProduto() ? p.getDescricao() + "-" + p.getProduto().getId()
                    : p.getDescricao());


            // Same unit dialog as in adicionar: only Confirmar changes the unit and converts
            // quantidade.
            if (p.getProduto().getInformarUnidadeDaVenda()) {
                JComboBox input = new JComboBox();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();
                VendaAdicionarItemGradePDV.buscarUnidades(input);
                Object[] message = new Object[]{"<html><h2>Selecione a unidade</h2></html>\n", input};
                String[] options = new String[]{"<html><h2>Confirmar</h2></html>", "<html><h2>Usar unidade padrão</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message,
                        "Informar CFOP para emissão da NF-e", JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null,
                        options, options[0]);
                switch (result) {
                    case JOptionPane.YES_OPTION:
                        EUnidadeMedida unidadeSelecionada = (EUnidadeMedida) input.getSelectedItem();
                        vendaProdutoGrade.setUnidadeVendida(unidadeSelecionada);
                        quantidade = p.getProduto().calcularQuantidadeConformeUnidade(unidadeSelecionada, quantidade);
                }

            }

            if (p.getProduto().getInformarQuantidadePersonalizada()) {
                JTextField input = new JTextField();
                input.setSize(150, 35);
                input.setFont(new java.awt.Font("Arial", Font.BOLD, 24));
                input.requestFocus();

                String nomeCampoPersonalizado = FormPrincipal.PARAMETRO_SISTEMA.getNomeCampoQuantidadePersonalizada();

                Object[] message = new Object[]{"<html><h2>Informe a quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : " itens") + "</h2></html>\n", input};
                String[] options = new String[]{"<html><h2>Confirmar</h2></html>", "<html><h2>Cancelar</h2></html>"};
                int result = JOptionPane.showOptionDialog(null, message,
                        "Informar quantidade de " + (nomeCampoPersonalizado != null ? nomeCampoPersonalizado : "itens"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null,
                        options, options[0]);

                // As in adicionar, the text is parsed before the choice is checked. Confirmar
                // stores it, Cancelar stores zero, and closing the dialog leaves the field unset.
                BigDecimal quantidadeVendida = CampoUtil.retornaBigDecimalFormatado(input.getText());

                switch (result) {
                    case JOptionPane.YES_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(quantidadeVendida);
                        break;
                    case JOptionPane.NO_OPTION:
                        vendaProdutoGrade.setQuantidadeUnidadeVendida(BigDecimal.ZERO);
                        break;
                }
            }

            // The two branches read different tables. Per-product mode uses
            // tableModelVendaProdutoAdicional, which holds product add-on links; the other mode
            // uses tableModelVendaVendaProdutoAdicional.
            if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                BigDecimal totalAdicional = BigDecimal.ZERO;
                if (FormPrincipal.EMPRESA_CONFIGURACAO.getExibirAdicionaisPorProduto()) {
                    List<ProdutoVendaProdutoAdicional> produtosAdicionaisDaVenda = FormVendaTabelaLanchonete.getInstancia().tableModelVendaProdutoAdicional.getData();
                    // An uncharged add-on is marked selecionado only once verificar's count
                    // reaches the product's free allowance. Otherwise it is set false, which
                    // resets any flag left on the shared table row. An add-on adds its value when
                    // it is selecionado or cobrado. Example: with an allowance of 2, a count of 1
                    // keeps it free and a count of 2 charges its value.
                    for (ProdutoVendaProdutoAdicional vpa : produtosAdicionaisDaVenda) {
                        if (vpa.getAdicional().getCobrado()) {
                            vpa.getAdicional().setSelecionado(true);
                        } else {
                            long quantidadeExistente = VerificaExistenciaItemAdicional
                                    .verificar(vendaProdutoGrade.getVendaProdutoAdicionalList(), vpa.getAdicional());
                            if (quantidadeExistente >= p.getProduto().getQuantidadeAdicionais()) {
                                vpa.getAdicional().setSelecionado(true);
                            } else {
                                vpa.getAdicional().setSelecionado(false);
                            }
                        }

                        // The link object itself is attached, and the amount charged is the link's
                        // own getValor().
                        vendaProdutoGrade.adicionarAdicional(vpa);
                        if (vpa.getAdicional().isSelecionado()) {
                            totalAdicional = totalAdicional.add(vpa.getValor());
                        } else if(vpa.getAdicional().getCobrado()){
                            totalAdicional = totalAdicional.add(vpa.getValor());
                        }
                    }
                } else {
                    // Same selection and charging rule as the branch above, applied to the sale
                    // add-on table.
                    List<VendaProdutoAdicional> produtosAdicionaisDaVenda = FormVendaTabelaLanchonete.getInstancia().tableModelVendaVendaProdutoAdicional.getData();
                    for (VendaProdutoAdicional vpa : produtosAdicionaisDaVenda) {
                        if (vpa.getCobrado()) {
                            vpa.setSelecionado(true);
                        } else {
                            long quantidadeExistente = VerificaExistenciaItemAdicional
                                    .verificar(vendaProdutoGrade.getVendaProdutoAdicionalList(), vpa);
                            if (quantidadeExistente >= p.getProduto().getQuantidadeAdicionais()) {
                                vpa.setSelecionado(true);
                            } else {
                                vpa.setSelecionado(false);
                            }
                        }

                        vendaProdutoGrade.adicionarAdicional(vpa);
                        if (vpa.isSelecionado()) {
                            totalAdicional = totalAdicional.add(vpa.getValor());
                        } else if(vpa.getCobrado()){
                            totalAdicional = totalAdicional.add(vpa.getValor());
                        }
                    }
                }

                for (VendaProdutoVendaProdutoAdicional adicional : vendaProdutoGrade.getVendaProdutoAdicionalList()) {
                    valor.append(" - " + adicional.getVendaProdutoAdicional().getNome());
                }

                // As in adicionar, the add-on total goes into acrescimos, not into the unit price
                // or the label.
                acrescimos = acrescimos.add(totalAdicional);
            }

            // Same pricing order as adicionar, without the loose-sale case.
            if (FormVendaTabela.MODO_VENDA == true) {
                precoVenda = p.getProduto().getPrecoVendaCredito();
                vendaProdutoGrade.setPrecoUnidade(p.getProduto().getPrecoVendaCredito());
            } else {

                if (p.getProduto().getInformarTamanhoDuranteVenda()) {
                    if (FormPrincipal.PARAMETRO_SISTEMA.getVendaModoAlimentos()) {
                        if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                            precoVenda = p.getProduto().precoPorTamanho(FormVendaTabela.getInstancia().tamanhoSelecionado);
                            quantidade = FormVendaTabela.getInstancia().tamanhoSelecionado.getQuantidadeRepresentada();
                            valor.append(" T. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome());
                            FormVendaTabela.getInstancia().tamanhoSelecionado = null;
                        } else {
                            MensagemUtil.mensagemGrande("Tamanho não selecionado, vai ser usado o preço de venda padrão");
                            precoVenda = p.getProduto().getPrecoVenda();
                        }
                    } else {
                        JDialog janela = FormVendaInformarTamanhoPDV.getInstancia();
                        FormVendaInformarTamanhoPDV.getInstancia().tamanhos = p.getProduto().getTamanhos();
                        FormVendaInformarTamanhoPDV.getInstancia().adicionarBotoes();
                        ChamarDialog.chamar(janela, true);

                        if (Optional.ofNullable(FormVendaTabela.getInstancia().tamanhoSelecionado).isPresent()) {
                            precoVenda = p.getProduto().precoPorTamanho(FormVendaTabela.getInstancia().tamanhoSelecionado);
                            quantidade = FormVendaTabela.getInstancia().tamanhoSelecionado.getQuantidadeRepresentada();
                            valor.append(" T. " + FormVendaTabela.getInstancia().tamanhoSelecionado.getTamanho().getNome());
                            FormVendaTabela.getInstancia().tamanhoSelecionado = null;
                        } else {
                            MensagemUtil.mensagemGrande("Tamanho não selecionado, vai ser usado o preço de venda padrão");
                            precoVenda = p.getProduto().getPrecoVenda();
                        }
                    }
                } else {
                    if (p.getProduto().getPromocaoSemana()) {
                        List<PromocaoSemanaProduto> promocoes = p.getProduto().getPromocoesSemanais();
                        if (promocoes.size() > 0) {
                            for (PromocaoSemanaProduto promocao : promocoes) {
                                if (promocao.getProduto().getAtivo() && promocao.promocaoValida()) {
                                    precoVenda = promocao.valorProdutoPromocao();
                                    break;
                                } else {
                                    precoVenda = p.getProduto().getPrecoVenda();
                                }
                            }
                        } else {
                            precoVenda = p.getProduto().getPrecoVenda();
                        }
                    } else {
                        if (FormPrincipal.VENDA_MODO_ENTRADA) {
                            precoVenda = p.getProduto().getPrecoCusto();
                        } else {
                            precoVenda = p.getProduto().getPrecoVenda();
                            if (FormPrincipal.EMPRESA_CONFIGURACAO.getVendaAtivarTabelaDePrecoProduto()) {
                                precoVenda = ProdutoDevolvePrecoTabelaDePreco.pdv(p.getProduto());
                            }
                        }
                    }
                }
                vendaProdutoGrade.setPrecoUnidade(precoVenda);

            }

            // Passes p.getProduto(), so the composition and stock checks below work on the
            // underlying product.
            vendaProdutoGrade.adcionaItemVenda(sequencia, venda, p.getProduto(), quantidade, acrescimos, descontos, valor.toString());
            final String observacaoGarcom = FormVendaTabela.garcomPedido;

            if (p.getProduto().getTipoProduto() != null && p.getProduto().getTipoProduto().equals(ETipoProduto.COMPOSTO)) {
                CriadorVendaProdutoComposicao criadorVendaProdutoComposicao = new CriadorVendaProdutoComposicao();
                vendaProdutoGrade.setComposicao(criadorVendaProdutoComposicao.criar(vendaProdutoGrade));

                if (FormPrincipal.PARAMETRO_SISTEMA.getVendaEditarComposicaoProdutoComposto()) {
                    JDialog janelaComposicao = FormComposicaoProduto.getInstancia();
                    FormComposicaoProduto.setarProdutosVenda(vendaProdutoGrade);
                    ChamarDialog.chamar(janelaComposicao, true);
                }
            }

            // Same lot-then-grade gate as in adicionar. Checking !isEmpty() on the lot list has
            // the same effect as size() > 0.
            if (vendaProdutoGrade.getProduto().getControlarEstoqueComLote()) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeLote()) {
                    if (vendaProdutoGrade.comEstoqueEmLote()) {
                        FormVendaTabela.getInstancia().processarLoteProduto(vendaProdutoGrade);
                        if (!vendaProdutoGrade.getLotes().isEmpty()) {
                            if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormVendaTabela.garcomPedido = null;
                                FormVendaTabela.getInstancia().listarItensGrade();
                                FormVendaTabela.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem seus lotes.");
                            }
                        } else {
                            MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem seus lotes.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem lote para venda, favor conferir seu estoque.");
                    }
                } else {
                    FormVendaTabela.getInstancia().processarLoteProduto(vendaProdutoGrade);
                    if (vendaProdutoGrade.getLotes().size() > 0) {
                        if (vendaProdutoGrade.totalLotesMenosQuantidade()) {
                            venda.adicionarProduto(vendaProdutoGrade);
                            FormVendaTabela.garcomPedido = null;
                            FormVendaTabela.getInstancia().listarItensGrade();
                            FormVendaTabela.getInstancia().informaTotal();
                        } else {
                            MensagemUtil.mensagemGrande("A quantidade de produtos em lotes disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem seus lotes.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Os lotes e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem seus lotes.");
                    }
                }
            } else if (vendaProdutoGrade.getProduto().getEstoqueComGrade()) {
                if (FormPrincipal.PARAMETRO_SISTEMA.getValidarEstoqueDeGrade()) {
                    if (vendaProdutoGrade.comEstoqueEmGrade()) {
                        FormVendaTabela.getInstancia().processarGradeProduto(vendaProdutoGrade);
                        if (vendaProdutoGrade.getGrades().size() > 0) {
                            if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                                venda.adicionarProduto(vendaProdutoGrade);
                                FormVendaTabela.garcomPedido = null;
                                FormVendaTabela.getInstancia().listarItensGrade();
                                FormVendaTabela.getInstancia().informaTotal();
                            } else {
                                MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem suas grades.");
                            }

                        } else {
                            MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem suas grades.");
                        }
                    } else {
                        MensagemUtil.mensagemGrande("Produto sem grade para venda, favor conferir seu estoque.");
                    }
                } else {
                    FormVendaTabela.getInstancia().processarGradeProduto(vendaProdutoGrade);
                    if (vendaProdutoGrade.getGrades().size() > 0) {
                        if (vendaProdutoGrade.totalGradesMenosQuantidade()) {
                            venda.adicionarProduto(vendaProdutoGrade);
                            FormVendaTabela.garcomPedido = null;
                            FormVendaTabela.getInstancia().listarItensGrade();
                            FormVendaTabela.getInstancia().informaTotal();
                        } else {
                            MensagemUtil.mensagemGrande("A quantidade de produtos em grades disponível é menor que a quantidade informada para venda.\nNão é possível incluir esse item sem suas grades.");
                        }

                    } else {
                        MensagemUtil.mensagemGrande("As grades e suas quantidades não foram informados corretamente.\nNão é possível incluir esse item sem suas grades.");
                    }
                }
            } else {
                venda.adicionarProduto(vendaProdutoGrade);
                FormVendaTabela.garcomPedido = null;
                FormVendaTabela.getInstancia().listarItensGrade();
                FormVendaTabela.getInstancia().informaTotal();
            }


            // The label shows the service-order item's own description, not the product's.
            FormVendaTabela.getInstancia().jlDescricao.setText(p.getDescricao());
            ((JSpinner.DefaultEditor) FormVendaTabela.getInstancia().txtQuantidade.getEditor()).getTextField()
                    .setText("1");
            // Unlike adicionar, quantidade is printed at its own scale, so 1.5 shows as "1.5" and
            // 1.500 as "1.500". The price and total rounding are the same.
            FormVendaTabela.getInstancia().lbInformacaoProduto
                    .setText(quantidade + " " + p.getProduto().getUnidadeVenda().toString() + " * "
                            + precoVenda.setScale(3, RoundingMode.HALF_EVEN) + " = "
                            + quantidade.multiply(precoVenda).setScale(2, RoundingMode.HALF_DOWN).toString().replace(".", ","));

            // Only the stored bytes are used here; the photo-directory setting is not consulted.
            if (p.getProduto().getFoto() != null) {
                byte[] foto = p.getProduto().getFoto();
                InserirImagemJLabel.setarImagem(foto, FormVendaTabela.getInstancia().lbImagemProduto);
            } else {
                FormVendaTabela.getInstancia().lbImagemProduto.setIcon(null);
            }
            // As in adicionar, the waiter's note is read before the stock checks clear
            // garcomPedido.
            vendaProdutoGrade.setObservacao(observacaoGarcom);

            // With no waiter note the line always gets "NÃO INFORMADO". There is no prompt and no
            // "PDV" override in this path.
            if (vendaProdutoGrade.getObservacao() == null) {
                vendaProdutoGrade.setObservacao("NÃO INFORMADO");
            }
        }
    }

    /**
     * Clears the combo and refills it with every EUnidadeMedida constant in declaration order, so
     * a reused combo gets no duplicates. Since nothing else is added, the callers' cast of the
     * selected item back to EUnidadeMedida holds.
     */
    private static void buscarUnidades(JComboBox componente) {
        List<EUnidadeMedida> unidades = Arrays.asList(EUnidadeMedida.values());
        componente.removeAllItems();
        for (EUnidadeMedida unidade : unidades) {
            componente.addItem(unidade);
        }

    }
}
