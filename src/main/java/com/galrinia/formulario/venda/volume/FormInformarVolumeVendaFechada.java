/*
 * Runs a modal, borderless dialog where the user records the shipping volumes of a sale and the
 * seals of each volume, then saves the sale. getInstancia hands out one cached dialog. The caller
 * must set venda, and setarDadosVolume loads that sale's volumes into the grid; when the sale has
 * none, it pre-fills the weight fields from the sale. Values typed through the Enter chain become
 * a VendaVolume in getVendaVolume, which is added to the sale. A click on a grid row loads that
 * volume back into the fields and makes it the target of seal additions and removals. Sair and
 * Gravar both save the whole sale through VendaRepository and drop the cached dialog, while Escape
 * closes without saving.
 */
package com.galrinia.formulario.venda.volume;

import com.galrinia.modelo.Venda;
import com.galrinia.modelo.VendaVolume;
import com.galrinia.modelo.VendaVolumeLacre;
import com.galrinia.repositorio.VendaRepository;
import com.galrinia.util.CampoUtil;
import com.galrinia.util.IconeSistema;
import com.galrinia.util.MensagemUtil;
import com.galrinia.util.cellrenderer.MoedaCellRenderGrandePDV;
import com.galrinia.util.cellrenderer.MyCellRendererLetraGrandePDV;
import com.towel.el.annotation.AnnotationResolver;
import com.towel.swing.table.ObjectTableModel;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

public class FormInformarVolumeVendaFechada extends javax.swing.JDialog {

    /**
     * The sale being edited; it must be set before any add, load or save runs, because those
     * methods dereference it directly, and fecharFormulario sets it back to null.
     */
    public Venda venda;
    private VendaRepository repository;
    private JDialog janela;
    /**
     * Cached dialog returned by getInstancia; the Escape action and fecharFormulario set it to
     * null, so the next request builds a new dialog with empty fields and tables.
     */
    private static FormInformarVolumeVendaFechada formJanela;
    /**
     * Backs the volume grid; after each add or remove its rows are replaced wholesale from
     * venda.getVolumes() instead of being edited in place.
     */
    final ObjectTableModel<VendaVolume> tableModel;
    AnnotationResolver resolverVendaVolume = new AnnotationResolver(VendaVolume.class);
    /**
     * Backs the seal grid, which shows the lacres of the volume held in vendaVolumeSelecionadao.
     */
    final ObjectTableModel<VendaVolumeLacre> tableModelLacre;
    AnnotationResolver resolverVendaVolumeLacre = new AnnotationResolver(VendaVolumeLacre.class);
    /**
     * Volume loaded by a click on the grid, or null after limparCampos; seal additions and
     * removals act on this object, and getVendaVolume reuses it only when it already has an id.
     */
    private VendaVolume vendaVolumeSelecionadao;

    public FormInformarVolumeVendaFechada() {
        initComponents();
        this.repository = new VendaRepository();
        setIconImage(new IconeSistema().iconeDoSistema());

        // Each entry is property:header, so the grid gets six columns in this order; the width
        // settings below index columns by this position.
        this.tableModel = new ObjectTableModel(resolverVendaVolume, "numero:Número,quantidade:Quantidade,especie:Espécie,marca:Marca,"
                + "pesoLiquido:Peso Liq.,pesoBruto:Peso Bruto");
        this.tableModelLacre = new ObjectTableModel(resolverVendaVolumeLacre, "lacre:Lacre");

        setIconImage(new IconeSistema().iconeDoSistema());
        // With auto-resize off the preferred widths are kept as set: 100 + 100 + 100 + 225 + 200 +
        // 200 = 925 pixels, more than the 910-pixel panel, so the volume grid scrolls sideways.
        this.tbVolumes.setAutoResizeMode(this.tbVolumes.AUTO_RESIZE_OFF);
        this.tbVolumes.setRowHeight(25);
        this.tbLacres.setAutoResizeMode(this.tbVolumes.AUTO_RESIZE_OFF);
        this.tbLacres.setRowHeight(25);
        final TableCellRenderer renderer = new MyCellRendererLetraGrandePDV();
        final TableCellRenderer moedaRenderer = new MoedaCellRenderGrandePDV();
        // Renderers are chosen by the class a column reports: BigDecimal columns get the currency
        // renderer, while Long and every other type get the large-font renderer.
        this.tbVolumes.setDefaultRenderer(Long.class, renderer);
        this.tbVolumes.setDefaultRenderer(Object.class, renderer);
        this.tbVolumes.setDefaultRenderer(BigDecimal.class, moedaRenderer);

        this.tbVolumes.setModel(this.tableModel);

        // Index 0 is Número, then Quantidade, Espécie, Marca, Peso Liq. and Peso Bruto; changing
        // the column spec above shifts which column gets which width.
        this.tbVolumes.getColumnModel().getColumn(0).setPreferredWidth(100);
        this.tbVolumes.getColumnModel().getColumn(1).setPreferredWidth(100);
        this.tbVolumes.getColumnModel().getColumn(2).setPreferredWidth(100);
        this.tbVolumes.getColumnModel().getColumn(3).setPreferredWidth(225);
        this.tbVolumes.getColumnModel().getColumn(4).setPreferredWidth(200);
        this.tbVolumes.getColumnModel().getColumn(5).setPreferredWidth(200);

        this.tbLacres.setDefaultRenderer(Long.class, renderer);
        this.tbLacres.setDefaultRenderer(Object.class, renderer);
        this.tbLacres.setDefaultRenderer(BigDecimal.class, moedaRenderer);
        this.tbLacres.setModel(this.tableModelLacre);
        this.tbLacres.getColumnModel().getColumn(0).setPreferredWidth(400);

        // Escape is bound on the root pane with WHEN_IN_FOCUSED_WINDOW, so it fires whichever
        // field has focus.
        KeyStroke escapeKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        Action escapeAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Unlike Sair and Gravar, this path disposes without calling repository.salvar, so
                // edits made in the dialog are not saved here.
                janela = null;
                formJanela = null;
                dispose();
            }
        };

        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(escapeKeyStroke, "ESCAPE");
        getRootPane().getActionMap().put("ESCAPE", escapeAction);

        this.txtQuantidade.grabFocus();
        this.txtQuantidade.selectAll();
    }

    /**
     * Lazy single instance: the same dialog, with its tables and fields, comes back until a close
     * path clears formJanela.
     */
    public static FormInformarVolumeVendaFechada getInstancia() {
        if (formJanela == null) {
            formJanela = new FormInformarVolumeVendaFechada();
        }
        return formJanela;
    }

    private void initComponents() {

        jInternalFrame1 = new javax.swing.JInternalFrame();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel11 = new javax.swing.JLabel();
        txtMarca = new javax.swing.JTextField();
        jLabel14 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        txtPesoLiquido = new javax.swing.JFormattedTextField();
        jLabel4 = new javax.swing.JLabel();
        txtNumero = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        txtEspecie = new javax.swing.JTextField();
        txtPesoBruto = new javax.swing.JFormattedTextField();
        jLabel12 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jLabel15 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tbLacres = new javax.swing.JTable();
        jButton6 = new javax.swing.JButton();
        txtLacre = new javax.swing.JTextField();
        btRemoverLacre = new javax.swing.JButton();
        txtQuantidade = new javax.swing.JFormattedTextField();
        jPanel3 = new javax.swing.JPanel();
        btNovo = new javax.swing.JButton();
        btAdicionarVolume = new javax.swing.JButton();
        btRemoverVolume = new javax.swing.JButton();
        btSair = new javax.swing.JButton();
        jPanel4 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        tbVolumes = new javax.swing.JTable();
        btGravarVolumes = new javax.swing.JButton();

        // Being modal, setVisible(true) blocks the caller until dispose runs; being undecorated,
        // the window has no title bar, and the internal frame's title serves as the heading.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setModal(true);
        setUndecorated(true);

        jInternalFrame1.setTitle("Informar Volume da venda");
        jInternalFrame1.setVisible(true);
        // Every component below is placed at fixed x, y, width and height, so moving one means
        // editing its AbsoluteConstraints numbers.
        jInternalFrame1.getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel11.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel11.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel11.setText("Peso líquido");
        jPanel1.add(jLabel11, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 160, 100, 20));

        txtMarca.setBackground(new java.awt.Color(255, 255, 204));
        txtMarca.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtMarca.setForeground(new java.awt.Color(0, 0, 0));
        txtMarca.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtMarca.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtMarca.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtMarcaKeyPressed(evt);
            }
        });
        jPanel1.add(txtMarca, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 200, 350, 45));

        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel14.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel14.setText("Quantidade");
        jPanel1.add(jLabel14, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 100, 20));

        jLabel5.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel5.setText("Número");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 260, 70, 20));

        txtPesoLiquido.setBackground(new java.awt.Color(255, 255, 204));
        txtPesoLiquido.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        // The pattern allows up to five fraction digits using the default locale's separator, so
        // for example 1.234567 displays as 1.23457 once formatted.
        txtPesoLiquido.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtPesoLiquido.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPesoLiquido.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesoLiquidoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesoLiquido, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 150, 350, 45));

        jLabel4.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel4.setText("Espécie");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 60, 80, 20));

        txtNumero.setBackground(new java.awt.Color(255, 255, 204));
        txtNumero.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtNumero.setForeground(new java.awt.Color(0, 0, 0));
        txtNumero.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtNumero.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtNumero.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtNumeroKeyPressed(evt);
            }
        });
        jPanel1.add(txtNumero, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 250, 350, 45));

        jLabel6.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel6.setText("Marca");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 210, 100, 20));

        txtEspecie.setBackground(new java.awt.Color(255, 255, 204));
        txtEspecie.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtEspecie.setForeground(new java.awt.Color(0, 0, 0));
        txtEspecie.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtEspecie.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtEspecie.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtEspecieKeyPressed(evt);
            }
        });
        jPanel1.add(txtEspecie, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 50, 350, 45));

        txtPesoBruto.setBackground(new java.awt.Color(255, 255, 204));
        txtPesoBruto.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtPesoBruto.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtPesoBruto.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtPesoBruto.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtPesoBrutoKeyPressed(evt);
            }
        });
        jPanel1.add(txtPesoBruto, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 100, 350, 45));

        jLabel12.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel12.setText("Peso bruto");
        jPanel1.add(jLabel12, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 110, 100, 20));

        jPanel2.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        jPanel2.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 18)); // NOI18N
        jLabel15.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel15.setText("Lacres do volume");
        jPanel2.add(jLabel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 10, 180, 20));

        // Empty placeholder model; the constructor replaces it with tableModelLacre after
        // initComponents returns.
        tbLacres.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        jScrollPane1.setViewportView(tbLacres);

        jPanel2.add(jScrollPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 40, 400, 220));

        jButton6.setText("Adicionar");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });
        jPanel2.add(jButton6, new org.netbeans.lib.awtextra.AbsoluteConstraints(320, 6, 90, 30));

        txtLacre.setBackground(new java.awt.Color(255, 255, 204));
        txtLacre.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtLacre.setForeground(new java.awt.Color(0, 0, 0));
        txtLacre.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        txtLacre.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtLacre.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtLacreKeyPressed(evt);
            }
        });
        jPanel2.add(txtLacre, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 6, 150, 30));

        btRemoverLacre.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btRemoverLacre.setText("Remover lacre");
        btRemoverLacre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverLacreActionPerformed(evt);
            }
        });
        jPanel2.add(btRemoverLacre, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 260, 400, 50));

        jPanel1.add(jPanel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 0, 410, 310));

        txtQuantidade.setBackground(new java.awt.Color(255, 255, 204));
        txtQuantidade.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0), 2));
        txtQuantidade.setFormatterFactory(new javax.swing.text.DefaultFormatterFactory(new javax.swing.text.NumberFormatter(new java.text.DecimalFormat("#####0.#####"))));
        txtQuantidade.setFont(new java.awt.Font("Tahoma", 0, 20)); // NOI18N
        txtQuantidade.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                txtQuantidadeKeyPressed(evt);
            }
        });
        jPanel1.add(txtQuantidade, new org.netbeans.lib.awtextra.AbsoluteConstraints(115, 0, 350, 45));

        jTabbedPane1.addTab("Dados do registro", jPanel1);

        jInternalFrame1.getContentPane().add(jTabbedPane1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 48, 910, 340));

        jTabbedPane1.getAccessibleContext().setAccessibleName("Dados do registro");

        jPanel3.setLayout(new java.awt.GridLayout(1, 5));

        btNovo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btNovo.setText("Novo");
        btNovo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btNovoActionPerformed(evt);
            }
        });
        jPanel3.add(btNovo);

        btAdicionarVolume.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btAdicionarVolume.setText("Adicionar Volume");
        btAdicionarVolume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAdicionarVolumeActionPerformed(evt);
            }
        });
        jPanel3.add(btAdicionarVolume);

        btRemoverVolume.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btRemoverVolume.setText("Remover volume");
        btRemoverVolume.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoverVolumeActionPerformed(evt);
            }
        });
        jPanel3.add(btRemoverVolume);

        btSair.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btSair.setText("Sair");
        // Sair goes through fecharFormulario, so it saves the sale exactly as the Gravar button
        // does.
        btSair.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btSairActionPerformed(evt);
            }
        });
        jPanel3.add(btSair);

        // Vertical stacking inside the frame: buttons at y 0 to 50, the field tabs from 48, the
        // volume grid from 390 and the save button from 600.
        jInternalFrame1.getContentPane().add(jPanel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 910, 50));

        jPanel4.setLayout(new java.awt.BorderLayout());

        // Empty placeholder model; the constructor sets tableModel after this, and the column
        // width calls depend on that model being in place.
        tbVolumes.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{

                },
                new String[]{

                }
        ));
        tbVolumes.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tbVolumesMouseClicked(evt);
            }
        });
        jScrollPane2.setViewportView(tbVolumes);

        jPanel4.add(jScrollPane2, java.awt.BorderLayout.CENTER);

        jInternalFrame1.getContentPane().add(jPanel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 390, 910, 210));

        btGravarVolumes.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        btGravarVolumes.setText("Gravar volumes da venda");
        btGravarVolumes.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btGravarVolumesActionPerformed(evt);
            }
        });
        jInternalFrame1.getContentPane().add(btGravarVolumes, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 600, 910, 40));

        getContentPane().add(jInternalFrame1, java.awt.BorderLayout.CENTER);

        pack();
    }

    /**
     * The fields chain on Enter: Quantidade, Espécie, Peso bruto, Peso
     * líquido, Marca, Número.
     */
    private void txtPesoLiquidoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtMarca.selectAll();
            this.txtMarca.grabFocus();
        }
    }

    private void txtNumeroKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

        }
    }

    private void txtMarcaKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtNumero.selectAll();
            this.txtNumero.grabFocus();
        }
    }

    private void txtEspecieKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtPesoBruto.grabFocus();
            this.txtPesoBruto.selectAll();
        }
    }

    private void txtPesoBrutoKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtPesoLiquido.selectAll();
            this.txtPesoLiquido.grabFocus();
        }
    }

    /**
     * Only the grid is emptied, not the sale's volume list, so the volumes stay in venda and
     * reappear when the next add or setarDadosVolume refills the grid.
     */
    private void btNovoActionPerformed(java.awt.event.ActionEvent evt) {
        limparCampos();

    }

    /**
     * Enter in the seal field has the same effect as the Adicionar button.
     */
    private void txtLacreKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            adicionarLacre();
        }
    }

    private void txtQuantidadeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            this.txtEspecie.grabFocus();
            this.txtEspecie.selectAll();
        }
    }

    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {
        adicionarLacre();
    }

    private void btAdicionarVolumeActionPerformed(java.awt.event.ActionEvent evt) {
        adicionarVolume();
    }

    private void btRemoverLacreActionPerformed(java.awt.event.ActionEvent evt) {
        removerLacre();
    }

    private void btRemoverVolumeActionPerformed(java.awt.event.ActionEvent evt) {
        removerVolume();
    }

    private void btSairActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    private void btGravarVolumesActionPerformed(java.awt.event.ActionEvent evt) {
        fecharFormulario();
    }

    /**
     * A double click also delivers a first event with count 1, so its first click already loads
     * the row.
     */
    private void tbVolumesMouseClicked(java.awt.event.MouseEvent evt) {
        if (evt.getClickCount() == 1) {
            setarVolume();
        }
    }

    private javax.swing.JButton btAdicionarVolume;
    private javax.swing.JButton btGravarVolumes;
    private javax.swing.JButton btNovo;
    private javax.swing.JButton btRemoverLacre;
    private javax.swing.JButton btRemoverVolume;
    private javax.swing.JButton btSair;
    private javax.swing.JButton jButton6;
    private javax.swing.JInternalFrame jInternalFrame1;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTable tbLacres;
    private javax.swing.JTable tbVolumes;
    public static javax.swing.JTextField txtEspecie;
    public static javax.swing.JTextField txtLacre;
    public static javax.swing.JTextField txtMarca;
    public static javax.swing.JTextField txtNumero;
    private javax.swing.JFormattedTextField txtPesoBruto;
    private javax.swing.JFormattedTextField txtPesoLiquido;
    private javax.swing.JFormattedTextField txtQuantidade;

    public void fecharFormulario() {
        // The save runs first, while venda is still set, because venda is nulled two lines later.
        repository.salvar(venda);
        janela = null;
        formJanela = null;
        venda = null;
        dispose();
        // The message is requested after dispose, so it appears with the dialog already closed.
        MensagemUtil.mensagemGrande("Processo realizado com sucesso");
    }

    public void setRegistro(VendaVolume objeto) {
        if (objeto.getId() != null) {
            this.txtQuantidade.setText(String.valueOf(objeto.getId()));
        }
        // Focus moves to Espécie with its text selected, so typing replaces the old value.
        this.txtEspecie.grabFocus();
        this.txtEspecie.selectAll();
    }

    private void limparCampos() {
        // Clearing the selection makes the next add build a new VendaVolume and stops seal actions
        // until a row is clicked again.
        this.vendaVolumeSelecionadao = null;
        // Defaults for a new volume: quantity 1, species CX:PAPELAO and zero weights; Marca,
        // Número and the seal field are left empty.
        this.txtQuantidade.setText("1");
        this.txtEspecie.setText("CX:PAPELAO");
        this.txtPesoLiquido.setText("0");
        this.txtPesoBruto.setText("0");
        this.txtMarca.setText(null);
        this.txtNumero.setText(null);
        this.txtLacre.setText(null);
        this.txtQuantidade.grabFocus();
        this.txtQuantidade.selectAll();
        // Both clears affect only what the tables show; the sale and its volumes are left
        // untouched.
        tableModel.clear();
        tableModelLacre.clear();
    }

    private void adicionarLacre() {
        // Without a volume loaded from the grid the typed seal is ignored and the field keeps its
        // text.
        if (this.vendaVolumeSelecionadao != null) {
            VendaVolumeLacre lacre = new VendaVolumeLacre();
            // The text is trimmed and upper-cased, so " ab1 " is stored as "AB1"; no blank check
            // is made here, and an empty field passes an empty string to the volume.
            lacre.setLacre(this.txtLacre.getText().trim().toUpperCase());
            this.vendaVolumeSelecionadao.adicionarLacre(lacre);
            // The seal grid is refilled from the volume's own list, so it mirrors whatever
            // adicionarLacre kept.
            this.tableModelLacre.setData(this.vendaVolumeSelecionadao.getLacres());
            this.txtLacre.setText(null);
        }
    }

    private void adicionarVolume() {
        // venda must already be set; getVendaVolume reads the fields before limparCampos resets
        // them, so this order matters.
        this.venda.adicionarVolume(getVendaVolume());
        limparCampos();
        // limparCampos emptied the grid, so it is refilled here from the sale, now including the
        // new volume.
        this.tableModel.setData(this.venda.getVolumes());
        tableModelLacre.clear();
    }

    /**
     * Public entry point for loading the sale into the grid; venda must be non-null.
     */
    public void setarDadosVolume() {
        this.tableModel.setData(this.venda.getVolumes());
        // Weights are pre-filled from the sale only when it has no volumes, so a sale with volumes
        // keeps whatever the weight fields already show.
        if (this.tableModel.getData().isEmpty()) {
            this.txtPesoLiquido.setText(CampoUtil.converteBigDecimal2String(venda.getPesoLiquido()));
            this.txtPesoBruto.setText(CampoUtil.converteBigDecimal2String(venda.getPesoBruto()));
        }
    }

    private VendaVolume getVendaVolume() {
        VendaVolume registro = new VendaVolume();
        // An existing object is reused only when it has an id; a selected volume without an id,
        // such as one added earlier in this session, gives way to a new object built from the
        // fields.
        if (this.vendaVolumeSelecionadao != null) {
            if (this.vendaVolumeSelecionadao.getId() != null) {
                registro = this.vendaVolumeSelecionadao;
            }
        }
        // Every field is re-read from the form, so a reused volume is overwritten entirely; text
        // fields are trimmed and upper-cased, numeric fields converted to BigDecimal through
        // CampoUtil.
        registro.setVenda(this.venda);
        registro.setEspecie(this.txtEspecie.getText().trim().toUpperCase());
        registro.setMarca(this.txtMarca.getText().trim().toUpperCase());
        registro.setNumero(this.txtNumero.getText().trim().toUpperCase());
        registro.setPesoBruto(CampoUtil.retornaBigDecimalFormatado(this.txtPesoBruto));
        registro.setPesoLiquido(CampoUtil.retornaBigDecimalFormatado(this.txtPesoLiquido));
        registro.setQuantidade(CampoUtil.retornaBigDecimalFormatado(this.txtQuantidade));
        return registro;
    }

    private void setVendaVolume(VendaVolume registro) {
        // Storing the row's object itself means later seal edits change this volume directly.
        this.vendaVolumeSelecionadao = registro;
        this.txtQuantidade.setText(CampoUtil.converteBigDecimal2String(registro.getQuantidade()));
        this.txtEspecie.setText(registro.getEspecie());
        this.txtPesoLiquido.setText(CampoUtil.converteBigDecimal2String(registro.getPesoLiquido()));
        this.txtPesoBruto.setText(CampoUtil.converteBigDecimal2String(registro.getPesoBruto()));
        this.txtMarca.setText(registro.getMarca());
        this.txtNumero.setText(registro.getNumero());
        // Shows this volume's seals, replacing any seals shown for the previously loaded volume.
        this.tableModelLacre.setData(registro.getLacres());
        this.txtQuantidade.grabFocus();
        this.txtQuantidade.selectAll();
    }

    /**
     * Returns true when no volume row is selected, despite its name; callers compare the result
     * with false so they act only when a row is selected.
     */
    private boolean objetoSelecionado() {
        ListSelectionModel selecao = this.tbVolumes.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * Same inverted meaning as objetoSelecionado, but for the seal table.
     */
    private boolean objetoLacreSelecionado() {
        ListSelectionModel selecao = this.tbLacres.getSelectionModel();
        return selecao.isSelectionEmpty();
    }

    /**
     * The volume is removed from both the grid and the sale. The grid is then refilled from the
     * sale. The selected volume and its seal table are left as they were.
     */
    private void removerVolume() {
        if (objetoSelecionado() == false) {
            // getSelectedRow gives a view index used here as a model index; they match because no
            // row sorter is set on the table.
            VendaVolume objeto = this.tableModel.getValue(tbVolumes.getSelectedRow());
            tableModel.remove(objeto);
            venda.removerVolume(objeto);
            tableModel.fireTableDataChanged();
            this.tableModel.setData(this.venda.getVolumes());
        }
    }

    private void removerLacre() {
        // A seal row can exist only after setVendaVolume or adicionarLacre, and both require a
        // loaded volume, while limparCampos clears the table and the selection together; so
        // vendaVolumeSelecionadao is set whenever this branch runs.
        if (objetoLacreSelecionado() == false) {
            VendaVolumeLacre objeto = this.tableModelLacre.getValue(tbLacres.getSelectedRow());
            tableModelLacre.remove(objeto);
            this.vendaVolumeSelecionadao.removerLacre(objeto);
            tableModelLacre.fireTableDataChanged();
            this.tableModelLacre.setData(this.vendaVolumeSelecionadao.getLacres());
        }
    }

    private void setarVolume() {
        // Loads the selected row into the fields and makes it the target for seal actions; nothing
        // happens when the click leaves no row selected.
        if (objetoSelecionado() == false) {
            VendaVolume objeto = this.tableModel.getValue(tbVolumes.getSelectedRow());
            setVendaVolume(objeto);
        }
    }
}
